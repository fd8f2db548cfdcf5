/*
 * Event that builds a LatLng from raw latitude and longitude doubles in its constructor and
 * exposes it through getLatLng.
 */
package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;

public class TalradorLocationEvent extends TalradorEvent {
    private LatLng mLatLng;

    public TalradorLocationEvent(double lat, double lng) {
        mLatLng = new LatLng(lat, lng);
    }

    public LatLng getLatLng() {
        return mLatLng;
    }
}
