package com.talrador.android.app.controller.home.stackpin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * The stack pin activity is shown when the user would like to see multiple Gigs, each with their own Pin.
 */
public class StackPinGigsActivity extends TalradorSingleFragmentActivity {

    /**
     * Obtains a new Intent for StackPins
     *
     * @param context The Context context.
     * @return new Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, StackPinGigsActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return StackPinGigsFragment.newInstance();
    }

    @Override
    protected void onStop() {
        // Result code 1 is set every time the activity stops and also in finish, before the result
        // is delivered, so the caller receives it however the screen was left.
        setResult(1);
        super.onStop();
    }

    @Override
    public void finish() {
        setResult(1);
        super.finish();
    }
}
