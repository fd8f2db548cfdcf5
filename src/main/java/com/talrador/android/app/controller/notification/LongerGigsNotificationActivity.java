/*
 * Activity that hosts LongerGigsNotificationFragment as its single fragment; newIntent builds an
 * explicit intent that opens it.
 */
package com.talrador.android.app.controller.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class LongerGigsNotificationActivity extends TalradorSingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LongerGigsNotificationActivity.class);
    }

    @Override
    protected Fragment getFragment() {
        // A new fragment instance is built each time the base class asks for one.
        return LongerGigsNotificationFragment.newInstance();
    }
}
