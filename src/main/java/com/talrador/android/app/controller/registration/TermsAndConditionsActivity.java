/*
 * Hosts the terms and conditions fragment on a portrait-only screen with the action bar's home and
 * up controls turned off. getFragment creates the fragment and keeps it, so back presses go to its
 * backPressed method instead of the activity's default handling.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Activity for Terms and Conditions screen.
 */
public class TermsAndConditionsActivity extends TalradorSingleFragmentActivity {
    private TermsAndConditionsFragment mFragment;

    public static Intent newIntent(Context context) {
        return new Intent(context, TermsAndConditionsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // All three flags are cleared so no home or up control appears; when there is no
            // action bar this step is skipped.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected Fragment getFragment() {
        mFragment = TermsAndConditionsFragment.newInstance();
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the fragment alone decides what back does;
        // mFragment is the instance created in getFragment.
        mFragment.backPressed();
    }

    @Override
    protected boolean checkConnectivity() {
        return true;
    }


}
