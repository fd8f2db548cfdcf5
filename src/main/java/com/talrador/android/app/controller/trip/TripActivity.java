/*
 * Hosts the trip screen as a single fragment. The base activity gets that fragment from
 * getFragment. onCreate flattens the action bar by setting its elevation to zero, and leaving with
 * back plays a fade. newIntent adds no extras because the fragment loads its own trips.
 */
package com.talrador.android.app.controller.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class TripActivity extends TalradorSingleFragmentActivity {

    ////////////////////////////////////////////////////////////////////////////////
    // Public Static
    ///////////////

    public static Intent newIntent(Context context) {
        return new Intent(context, TripActivity.class);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // TalradorSingleFragmentActivity
    ///////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar is null when the theme has no action bar, so the elevation is set
        // only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
        }
    }

    @Override
    protected Fragment getFragment() {
        return TripFragment.newInstance();
    }

    // Fade out when leaving via back
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the fade replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(R.anim.com_mixpanel_android_fade_in,
                R.anim.com_mixpanel_android_fade_out);
    }
}
