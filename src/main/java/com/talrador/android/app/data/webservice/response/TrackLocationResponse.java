/*
 * Gson maps the API's "latitude" and "longitude" keys onto these doubles; a key missing from the
 * answer leaves its field at 0.0.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's last tracked position for a gig.
 */
public class TrackLocationResponse {
    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
