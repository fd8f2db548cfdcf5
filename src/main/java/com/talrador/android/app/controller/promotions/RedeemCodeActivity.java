/*
 * newIntent builds an explicit intent for this activity, and getFragment supplies a new
 * RedeemCodeFragment for the single-fragment base activity to display.
 */
package com.talrador.android.app.controller.promotions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class RedeemCodeActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, RedeemCodeActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return RedeemCodeFragment.newInstance();
    }
}
