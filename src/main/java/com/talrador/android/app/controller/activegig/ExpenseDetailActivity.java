/*
 * Hosts a fresh ExpenseDetailFragment as the single fragment of the base activity; newIntent
 * builds an explicit intent with no extras to start it.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class ExpenseDetailActivity extends TalradorSingleFragmentActivity {


  public ExpenseDetailActivity() {
    super();
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, ExpenseDetailActivity.class);
  }

  @Override
  protected Fragment getFragment() {
    return ExpenseDetailFragment.newInstance();
  }

}
