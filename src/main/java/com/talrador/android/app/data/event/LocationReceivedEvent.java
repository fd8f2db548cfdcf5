/*
 * Carries a latitude and longitude position that was received. It is stored as given and returned
 * by getLocation.
 */
package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;

public class LocationReceivedEvent extends TalradorEvent {

    private LatLng mLocation;

    public LocationReceivedEvent(LatLng location) {
        mLocation = location;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
