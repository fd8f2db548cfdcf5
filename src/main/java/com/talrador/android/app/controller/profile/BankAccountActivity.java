/*
 * Opens a screen that shows only a new BankAccountFragment, and offers an Intent factory for
 * launching it.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.SingleFragmentActivity;

public class BankAccountActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BankAccountActivity.class);
    }

    @Override
    protected Fragment getFragment() {

        // A new fragment is returned on each call, with no arguments.
        return BankAccountFragment.newInstance();
    }
}
