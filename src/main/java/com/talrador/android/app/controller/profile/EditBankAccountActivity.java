/*
 * Hosts EditBankAccountFragment as its only fragment and passes it a flag for showing account
 * info. CurrentProfileFragment sets the flag to true for ACH-verified users through the
 * two-argument newIntent.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class EditBankAccountActivity extends TalradorSingleFragmentActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, EditBankAccountActivity.class);
  }

  public static Intent newIntent(Context context, boolean shouldShowAccountInfo) {
    Intent intent = newIntent(context);
    intent.putExtra("BankAccountActivity.EXTRA_SHOULD_SHOW_ACCOUNT_INFO", shouldShowAccountInfo);
    return intent;
  }

  @Override
  protected Fragment getFragment() {
    // If the extra is missing, as with the one-argument newIntent, the flag defaults to false.
    boolean shouldShowAccountInfo =
        getIntent().getBooleanExtra("BankAccountActivity.EXTRA_SHOULD_SHOW_ACCOUNT_INFO", false);
    return EditBankAccountFragment.newInstance(shouldShowAccountInfo);
  }
}
