/*
 * Delivers the geocoding result looked up for a place id. It also carries that place id and the
 * location type the lookup was made for, so a receiver can match the result to its request.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;

/**
 * The event indicating we can get place details from place ID.
 */

public class PlaceDetailsSuccessEvent extends TalradorEvent {
    /**
     * Only the place id is declared final, but the location type and geocoding result are also
     * assigned only in the constructor.
     */
    private final String mPlaceId;
    private LocationType mLocationType;
    private GeocodingResult mGeocodingResult;

    public PlaceDetailsSuccessEvent(String placeId, LocationType locationType, GeocodingResult geocodingResult) {

        mPlaceId = placeId;
        mLocationType = locationType;
        mGeocodingResult = geocodingResult;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public GeocodingResult getGeocodingResult() {
        return mGeocodingResult;
    }

    public LocationType getLocationType() {
        return mLocationType;
    }
}
