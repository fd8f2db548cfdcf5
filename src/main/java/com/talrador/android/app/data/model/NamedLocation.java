/*
 * Named address built on the coordinates kept by BasicLocation, filled from the server's address
 * fields. The formatting methods build display strings from whichever of street, city, state and
 * zip are non-empty, trying the fullest pattern first and falling through to shorter ones. The
 * full-name, city-state and city-state-zip forms end in null, while the display name ends in
 * formatted coordinates. mapNullsToEmptyString turns missing fields into empty strings, and
 * toTripLocation narrows the coordinates to float for the trip model.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NamedLocation extends BasicLocation {

    @SerializedName("friendly_name")
    private String mName;
    @SerializedName("street")
    private String mStreet;
    @SerializedName("apt_number")
    private String mAptNumber;
    @SerializedName("city")
    private String mCity;
    @SerializedName("state")
    private String mState;
    @SerializedName("zip")
    private String mZip;

    /**
     * Leaves all address parts null, so the formatters fall back on the name or the coordinates.
     */
    public NamedLocation(String name, double latitude, double longitude) {
        this(name, latitude, longitude, null, null, null, null, null);
    }

    public NamedLocation(String name, double latitude, double longitude, String street, String aptNumber, String city, String state, String zip) {
        super(latitude, longitude);
        mName = name;
        mStreet = street;
        mAptNumber = aptNumber;
        mCity = city;
        mState = state;
        mZip = zip;
    }

    public String getName() {
        return mName;
    }

    /**
     * Formats the full name in the following order depending on what values are available.
     * <p/>
     * Value Precedence:
     * <ul>
     * <li>Street, City, State, Zip</li>
     * <li>Street, City, State</li>
     * <li>City, State, Zip</li>
     * <li>City, State</li>
     * <li>State</li>
     * <li>null</li>
     * </ul>
     *
     * @return the name or location
     */
    public String getFullName() {
        // TextUtils.isEmpty treats null and "" alike, so fields blanked by mapNullsToEmptyString
        // still count as missing.
        boolean hasStreet = !TextUtils.isEmpty(mStreet);
        boolean hasCity = !TextUtils.isEmpty(mCity);
        boolean hasState = !TextUtils.isEmpty(mState);
        boolean hasZip = !TextUtils.isEmpty(mZip);
        // For example, street "S", city "C", state "ST" and zip "Z" give "S, C, ST Z": the zip
        // follows the state after a space, not a comma.
        if (hasStreet && hasCity && hasState && hasZip) {
            return String.format("%s, %s, %s %s", mStreet, mCity, mState, mZip);
        }
        if (hasStreet && hasCity && hasState) {
            return String.format("%s, %s, %s", mStreet, mCity, mState);
        }
        // None of the branches from here on includes the street, so a street without both city and
        // state is dropped.
        if (hasCity && hasState && hasZip) {
            return String.format("%s, %s %s", mCity, mState, mZip);
        }
        if (hasCity && hasState) {
            return String.format("%s, %s", mCity, mState);
        }
        if (hasState) {
            return mState;
        }
        return null;
    }

    /**
     * Generates a name or location to be used for display purposes.
     * <p/>
     * Value Precedence:<br/>
     * <ul>
     * <li>Name - City, State, Zip</li>
     * <li>Name - City, State</li>
     * <li>Name</li>
     * <li>City, State, Zip</li>
     * <li>City, State</li>
     * <li>State</li>
     * <li>latitude, longitude</li>
     * </ul>
     *
     * @return the name, or a location string if the name is not present
     */
    public String getDisplayName() {
        boolean hasName = !TextUtils.isEmpty(mName);
        boolean hasCity = !TextUtils.isEmpty(mCity);
        boolean hasState = !TextUtils.isEmpty(mState);
        boolean hasZip = !TextUtils.isEmpty(mZip);
        if (hasName && hasCity && hasState && hasZip) {
            return String.format("%s - %s, %s %s", mName, mCity, mState, mZip);
        }
        if (hasName && hasCity && hasState) {
            return String.format("%s - %s, %s", mName, mCity, mState);
        }
        // A name without both city and state comes back on its own; for example, a name with only
        // a zip gives just the name.
        if (hasName) {
            return mName;
        }
        if (hasCity && hasState && hasZip) {
            return String.format("%s, %s %s", mCity, mState, mZip);
        }
        if (hasCity && hasState) {
            return String.format("%s, %s", mCity, mState);
        }
        if (hasState) {
            return mState;
        }
        // Final fallback: the coordinates with two decimals in the default locale, such as
        // 30.26712 and -97.74306 giving "30.27, -97.74". Because of this fallback the method never
        // returns null.
        return String.format("%.2f, %.2f", getLatitude(), getLongitude());
    }

    public String getStreet() {
        return mStreet;
    }

    public String getAptNumber() {
        return mAptNumber;
    }

    public void setAptNumber(String aptNumber) {
        mAptNumber = aptNumber;
    }

    public String getCity() {
        // Returns an empty string instead of null, unlike the other address getters.
        return mCity == null ? "" : mCity;
    }

    public String getState() {
        return mState;
    }

    public String getZip() {
        return mZip;
    }

    /**
     * A city without a state gives null, not the city alone.
     */
    public String getCityState() {
        boolean hasCity = !TextUtils.isEmpty(mCity);
        boolean hasState = !TextUtils.isEmpty(mState);
        if (hasCity && hasState) {
            return String.format("%s, %s", mCity, mState);
        }
        if (hasState) {
            return mState;
        }
        return null;
    }

    public String getCityStateZip() {
        boolean hasCity = !TextUtils.isEmpty(mCity);
        boolean hasState = !TextUtils.isEmpty(mState);
        boolean hasZip = !TextUtils.isEmpty(mZip);
        if (hasCity && hasState && hasZip) {
            return String.format("%s, %s %s", mCity, mState, mZip);
        }
        if (hasCity && hasState) {
            return String.format("%s, %s", mCity, mState);
        }
        if (hasState) {
            return mState;
        }
        return null;
    }

    @Override
    public String toString() {
        return getName() + " {" + getLatitude() + ", " + getLongitude() + ")";
    }

    public TripLocation toTripLocation() {
        // Narrows the double coordinates to float. The name and apartment number are not passed to
        // the TripLocation.
        return new TripLocation(mStreet, mCity, mState, mZip, (float) getLatitude(), (float) getLongitude());
    }

    /**
     * Only null fields change, so existing values, including empty ones, stay as they are and a
     * repeat call has no effect. The formatters give the same results afterwards, because isEmpty
     * treats null and empty alike.
     */
    public void mapNullsToEmptyString() {
        if (mName == null) {
            mName = "";
        }
        if (mStreet == null) {
            mStreet = "";
        }
        if (mAptNumber == null) {
            mAptNumber = "";
        }
        if (mCity == null) {
            mCity = "";
        }
        if (mState == null) {
            mState = "";
        }
        if (mZip == null) {
            mZip = "";
        }
    }
}
