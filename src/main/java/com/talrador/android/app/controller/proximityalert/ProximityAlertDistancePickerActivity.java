/*
 * Hosts the distance-picker fragment, taking the starting distance from the launching intent, or
 * -1 when the extra is absent.
 */
package com.talrador.android.app.controller.proximityalert;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;

public class ProximityAlertDistancePickerActivity extends TalradorSingleFragmentActivity {
    public static final String EXTRA_DISTANCE = "ProximityAlertDistancePickerActivity.Distance";

    private int mDistance;

    @Override
    public void onCreate(Bundle savedInstance) {
        // getFragment builds the fragment from mDistance, so the field must be set before anything
        // calls it.
        mDistance = getIntent().getIntExtra(EXTRA_DISTANCE, -1);
        // NOTE: This must be called *after* reading the extras!
        super.onCreate(savedInstance);
    }

    @Override
    protected Fragment getFragment() {
        return ProximityAlertDistancePickerFragment.newInstance(mDistance);
    }
}
