package com.talrador.android.app.data.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bare coordinate pair, read and written under "latitude" and "longitude".
 */
public class BasicLocation implements Serializable {

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    public BasicLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public BasicLocation(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * A new LatLng is built on each call.
     */
    public LatLng toLatLng() {
        return new LatLng(mLatitude, mLongitude);
    }
}
