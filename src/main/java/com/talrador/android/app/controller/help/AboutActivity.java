/*
 * Provides AboutFragment.newInstance() as the fragment that TalradorSingleFragmentActivity shows,
 * and newIntent builds the explicit intent that opens this screen from any Context.
 */
package com.talrador.android.app.controller.help;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * 关于页面
 *
 */
public class AboutActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return AboutFragment.newInstance();
    }

}
