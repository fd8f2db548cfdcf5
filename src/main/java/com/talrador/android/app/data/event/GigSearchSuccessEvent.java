package com.talrador.android.app.data.event;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.controller.home.map.MarkerData;

import java.util.Map;

/**
 * The event indicating the gigs of a map region have been found, keyed by marker position.
 */
public class GigSearchSuccessEvent extends TalradorEvent {

    private Map<LatLng, MarkerData> mMapSearchData;

    public GigSearchSuccessEvent(Map<LatLng, MarkerData> mapSearchData) {
        mMapSearchData = mapSearchData;
    }

    public Map<LatLng, MarkerData> getMapSearchData() {
        return mMapSearchData;
    }
}
