/*
 * Hosts a single ChaChingFragment, started either with a credit amount to show or with a promo
 * code to redeem.
 */
package com.talrador.android.app.controller.chaching;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class ChaChingActivity extends TalradorSingleFragmentActivity {

    private static final String EXTRA_AMOUNT = "ChaChingActivity.EXTRA_AMOUNT";
    private static final String EXTRA_PROMOCODE = "ChaChingActivity.EXTRA_PROMOCODE";

    public static Intent newIntent(Context context, int amount) {
        Intent intent = new Intent(context, ChaChingActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        return intent;
    }

    public static Intent newIntent(Context context, String promoCode) {
        Intent intent = new Intent(context, ChaChingActivity.class);
        intent.putExtra(EXTRA_PROMOCODE, promoCode);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // Each newIntent sets only one extra, so the other falls back to its default. An amount
        // intent gives a null promo code; a promo-code intent gives amount 0, and the fragment
        // then redeems the code instead of showing that 0.
        int amount = getIntent().getIntExtra(EXTRA_AMOUNT, 0);
        String promoCode = getIntent().getStringExtra(EXTRA_PROMOCODE);
        return ChaChingFragment.newInstance(amount, promoCode);
    }
}
