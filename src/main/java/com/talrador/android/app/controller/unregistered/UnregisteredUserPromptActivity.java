/*
 * Shows an EmptyTabFragment whose int type travels in the launching intent: newIntent stores the
 * extra and getFragment reads it back.
 */
package com.talrador.android.app.controller.unregistered;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.SingleFragmentActivity;
import com.talrador.android.app.controller.home.EmptyTabFragment;

public class UnregisteredUserPromptActivity extends SingleFragmentActivity {

  private static final String EXTRA_TYPE = "UnregisteredUserPromptActivity.Type";

  public static Intent newIntent(Context context, int type) {
    Intent intent = new Intent(context, UnregisteredUserPromptActivity.class);
    intent.putExtra(EXTRA_TYPE, type);

    return intent;
  }

  @Override
  protected Fragment getFragment() {
    // An intent without the extra yields type 0.
    return EmptyTabFragment.newInstance(getIntent().getIntExtra(EXTRA_TYPE, 0));
  }
}
