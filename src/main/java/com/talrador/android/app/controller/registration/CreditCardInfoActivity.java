/*
 * Screen that shows the credit card info fragment on its own; the base single-fragment activity
 * asks getFragment for the fragment it hosts.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class CreditCardInfoActivity extends TalradorSingleFragmentActivity {

    public CreditCardInfoActivity() {
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CreditCardInfoActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return CreditCardInfoFragment.newInstance();
    }
}
