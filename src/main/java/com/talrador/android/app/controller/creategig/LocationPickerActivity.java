/*
 * Hosts LocationPickerFragment as the only fragment of this screen, passing on the requested
 * location type and whether a city or state alone is accepted. Callers build the launch intent
 * with the three-argument newIntent. onCreate copies those extras into fields, and getFragment
 * turns them into the fragment's arguments. The picked location goes back to the caller through
 * the result the fragment sets before it finishes.
 */
package com.talrador.android.app.controller.creategig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.model.LocationType;

public class LocationPickerActivity extends TalradorSingleFragmentActivity {

    private LocationType mLocationType;
    private boolean mAllowCityState;

    public static Intent newIntent(Context context) {
        return new Intent(context, LocationPickerActivity.class);
    }

    /**
     * Uses the same extra keys the fragment defines, so onCreate can read them back by those keys.
     */
    public static Intent newIntent(Context context, LocationType requestedLocationType, boolean allowCityState) {
        final Intent intent = newIntent(context);
        final Bundle extras = new Bundle();
        extras.putSerializable(LocationPickerFragment.EXTRA_LOCATION_TYPE, requestedLocationType);
        extras.putBoolean(LocationPickerFragment.EXTRA_ALLOW_CITY_STATE, allowCityState);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Both values are read before super.onCreate so they are already set whenever getFragment
        // builds the fragment from them.
        mLocationType = (LocationType) extras.get(LocationPickerFragment.EXTRA_LOCATION_TYPE);
        // A missing flag defaults to false, and the fragment then requires a street address.
        mAllowCityState = intent.getBooleanExtra(LocationPickerFragment.EXTRA_ALLOW_CITY_STATE, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        return LocationPickerFragment.newInstance(mLocationType, mAllowCityState);
    }
}
