/*
 * Opens the route map for one Trip, optionally focused on a gig. The newIntent overloads put the
 * trip in the extras as a Serializable and add the gig id when one is given. onCreate reads these
 * back into fields, with -1 meaning no gig, and getFragment uses that value to choose the
 * TripMapFragment factory. Leaving by back or by finish plays a fade transition.
 */
package com.talrador.android.app.controller.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.model.Trip;

public class TripMapActivity extends TalradorSingleFragmentActivity {

    ////////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////

    private static final String INTENT_EXTRA_TRIP = "TripMapActivity.Trip";
    /**
     * This extra is read with a default of -1, so an intent built without a gig id, or with -1
     * passed in, opens the map without a gig.
     */
    private static final String INTENT_EXTRA_TRIP_GIG_ID = "TripMapActivity.TripGigId";

    ////////////////////////////////////////////////////////////////////////////////
    // Type
    ///////

    private Trip mTrip;
    private int mTripGigId;

    ////////////////////////////////////////////////////////////////////////////////
    // Intent
    /////////

    private static Intent newIntent(Context context) {
        // Private, so every intent built outside this class carries a trip extra.
        return new Intent(context, TripMapActivity.class);
    }

    public static Intent newIntent(Context context, Trip trip) {
        Intent intent = newIntent(context);

        Bundle extras = new Bundle();
        extras.putSerializable(INTENT_EXTRA_TRIP, trip);
        intent.putExtras(extras);

        return intent;
    }

    public static Intent newIntent(Context context, Trip trip, int gigId) {
        Intent intent = newIntent(context);

        Bundle extras = new Bundle();
        extras.putSerializable(INTENT_EXTRA_TRIP, trip);
        extras.putInt(INTENT_EXTRA_TRIP_GIG_ID, gigId);
        intent.putExtras(extras);

        return intent;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Fragment Management
    //////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The fields are filled before super.onCreate, so they are already set if getFragment is
        // called during it.
        mTrip = (Trip) intent.getExtras().get(INTENT_EXTRA_TRIP);
        mTripGigId = intent.getIntExtra(INTENT_EXTRA_TRIP_GIG_ID, -1);

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
        }
    }

    // Fragment
    ///////////

    @Override
    protected Fragment getFragment() {
        if (mTripGigId == -1) {
            return TripMapFragment.newInstance(mTrip);
        } else {
            return TripMapFragment.newInstance(mTrip, mTripGigId);
        }
    }

    // Fade out when leaving via back
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.com_mixpanel_android_fade_in,
                R.anim.com_mixpanel_android_fade_out);
    }

    // Activity
    ///////////

    // Fade out whenever the activity finishes
    @Override
    public void finish() {
        // Applies the fade to every finish, including the ones TripMapFragment or other callers
        // trigger, not only back presses.
        super.finish();
        overridePendingTransition(R.anim.com_mixpanel_android_fade_in,
                R.anim.com_mixpanel_android_fade_out);
    }
}
