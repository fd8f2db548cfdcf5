/*
 * Hosts the route add and edit screen as a single LongerGigsTripFragment. Callers get the launch
 * intent from newIntent and add any edit extras themselves.
 */
package com.talrador.android.app.controller.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

/**
 * Activity for adding/updating 'longer gigs' routes.
 */

public class LongerGigsRouteActivity extends TalradorSingleFragmentActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Fragment getFragment() {
        return LongerGigsTripFragment.newInstance();
    }

    /**
     * @param context Activity context.
     * @return Intent for this activity.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LongerGigsRouteActivity.class);
        // If this activity already runs in the task, the activities above it are finished instead
        // of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return new Intent(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
