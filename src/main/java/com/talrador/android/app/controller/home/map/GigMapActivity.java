/*
 * Hosts one GigMapFragment built from the launching intent's extras: a gig id and an optional
 * starting talrador location. Callers build the intent with either newIntent overload, and
 * getFragment reads the same two keys back, with -1 as the gig id when that extra is absent.
 */
package com.talrador.android.app.controller.home.map;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class GigMapActivity extends TalradorSingleFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return GigMapFragment.newInstance(getIntent().getIntExtra(EXTRA_GIG_ID, -1),
                                          (LatLng) getIntent().getParcelableExtra(EXTRA_TALRADOR_LOCATION));
    }

    /**
     * newIntent writes both keys and getFragment reads them, so renaming only one side would give
     * the fragment the -1 id or a null location.
     */
    private static final String EXTRA_GIG_ID = "EXTRA_GIG_ID";
    private static final String EXTRA_TALRADOR_LOCATION = "EXTRA_TALRADOR_LOCATION";

    public static Intent newIntent(Context context, int gigId) {
        new Intent(context, GigMapActivity.class).putExtra(EXTRA_GIG_ID, gigId);
        // This overload passes a null starting location, so no talrador marker is drawn until a
        // location event arrives.
        return newIntent(context, gigId, null);
    }

    /**
     * A null location is stored as is, and getParcelableExtra then returns null in getFragment.
     */
    public static Intent newIntent(Context context, int gigId, LatLng startingTalradorLocation) {
        Intent intent = new Intent(context, GigMapActivity.class);
        intent.putExtra(EXTRA_GIG_ID, gigId);
        intent.putExtra(EXTRA_TALRADOR_LOCATION, startingTalradorLocation);
        return intent;
    }
}
