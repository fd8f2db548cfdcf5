/*
 * Success event pairing a GeocodingResultSet with a LatLng; both are set once in the constructor
 * and returned as-is by the two getters.
 */
package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.model.geocoding.GeocodingResultSet;

public class ReverseGeocodeSuccessEvent extends TalradorEvent {
    private GeocodingResultSet mGeocodingResultSet;
    private LatLng mLatLng;

    /**
     * Both references are stored directly, without copying, so the getters hand back the very
     * objects passed in here.
     */
    public ReverseGeocodeSuccessEvent(GeocodingResultSet geocodingResultSet, LatLng latLng) {
        mGeocodingResultSet = geocodingResultSet;
        mLatLng = latLng;
    }

    public GeocodingResultSet getGeocodingResultSet() {
        return mGeocodingResultSet;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }
}
