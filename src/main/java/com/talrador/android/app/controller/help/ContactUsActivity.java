/*
 * Provides ContactUsFragment.newInstance() as the fragment that TalradorSingleFragmentActivity
 * displays; newIntent returns the explicit intent that opens this screen.
 */
package com.talrador.android.app.controller.help;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class ContactUsActivity extends TalradorSingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactUsActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        return ContactUsFragment.newInstance();
    }

}
