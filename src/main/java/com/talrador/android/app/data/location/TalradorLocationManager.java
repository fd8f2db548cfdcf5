/*
 * Declares the location lookups the app uses: the current position as a Location, LatLng,
 * BasicLocation or NamedLocation, the shared Google API client, and the passive and active
 * LocationRequest objects. It also has a settable debug LocationType that getDebugLocationType
 * reads back.
 */
package com.talrador.android.app.data.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.model.BasicLocation;
import com.talrador.android.app.data.model.NamedLocation;

public interface TalradorLocationManager {

    /**
     * There are three debug choices: a normal, a null or an expired location.
     */
    enum LocationType {
        NORMAL_LOCATION,
        NULL_LOCATION,
        EXPIRED_LOCATION
    }

    void setDebugLocationType(LocationType type);

    /**
     * @return  the debug location type most recently set.
     */
    LocationType getDebugLocationType();

    /**
     * Get the Google API client.
     */
    GoogleApiClient getGoogleApiClient();

    Location getCurrentLocation(Context context);

    LatLng getCurrentLatLng(Context context);

    BasicLocation getCurrentBasicLocation(Context applicationContext);

    NamedLocation getCurrentNamedLocation();

    LocationRequest getPassiveLocationRequest();

    LocationRequest getActiveLocationRequest();
}
