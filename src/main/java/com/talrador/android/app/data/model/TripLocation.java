/*
 * Stores a street address with latitude and longitude as floats, and turns it into display
 * strings, a NamedLocation or a Maps LatLng. getCityStateZip builds the fullest label that its
 * non-empty parts allow.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripLocation implements Serializable {
    @SerializedName("street")
    private String mStreet;

    @SerializedName("city")
    private String mCity;

    @SerializedName("state")
    private String mState;

    @SerializedName("zip")
    private String mZip;

    @SerializedName("latitude")
    private float mLatitude;

    @SerializedName("longitude")
    private float mLongitude;

    public TripLocation(String street, String city, String state, String zip, float latitude, float longitude) {
        mStreet = street;
        mCity = city;
        mState = state;
        mZip = zip;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getZip() {
        return mZip;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }

    /**
     * Unlike getCityStateZip, this checks nothing, so a null city prints as "null, TX".
     */
    public String getCityState() {
        return String.format("%s, %s", mCity, mState);
    }

    /**
     * Tries city, state and zip first, then city and state, then state alone; for example city
     * Austin, state TX and an empty zip give "Austin, TX", while a missing state returns null even
     * when city and zip are set.
     */
    public String getCityStateZip() {
        boolean hasCity = !TextUtils.isEmpty(mCity);
        boolean hasState = !TextUtils.isEmpty(mState);
        boolean hasZip = !TextUtils.isEmpty(mZip);

        if (hasCity && hasState && hasZip) {
            return String.format("%s, %s %s", mCity, mState, mZip);
        } else if (hasCity && hasState) {
            return String.format("%s, %s", mCity, mState);
        } else if (hasState) {
            return mState;
        }

        return null;
    }

    public NamedLocation toNamedLocation() {
        return new NamedLocation("", getLatitude(), getLongitude(), mStreet, null, mCity, mState, mZip);
    }

    public LatLng getLatLng() {
        return new LatLng(mLatitude, mLongitude);
    }
}
