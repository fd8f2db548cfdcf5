/*
 * Single-fragment screen that hosts a new NotificationFragment; newIntent builds the explicit
 * intent that opens it.
 */
package com.talrador.android.app.controller.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class NotificationActivity extends TalradorSingleFragmentActivity {

    @Override
    public Fragment getFragment() {
        return NotificationFragment.newInstance();
    }


    public static Intent newIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }
}
