/*
 * Holds the trips from the "trips" array; the getter returns null if it is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Trip;

import java.util.List;

public class TripsResponse {
    @SerializedName("trips")
    private List<Trip> mTrips;

    public List<Trip> getTrips() {
        return mTrips;
    }
}
