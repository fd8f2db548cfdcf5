/*
 * Provides HelpFragment.newInstance() as the fragment that TalradorSingleFragmentActivity shows,
 * and newIntent returns the explicit intent that starts this screen from any Context.
 */
package com.talrador.android.app.controller.help;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * 客服中心
 */
public class HelpActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return HelpFragment.newInstance();
    }
}
