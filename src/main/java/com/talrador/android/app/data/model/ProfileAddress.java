package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The profile's postal address, without coordinates. Read-only; filled by deserialization.
 */
public class ProfileAddress implements Serializable {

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

    public String getStreet() {
        return mStreet;
    }

    public String getAptNumber() {
        return mAptNumber;
    }

    public String getCity() {
        return mCity;
    }

    public String getState() {
        return mState;
    }

    public String getZip() {
        return mZip;
    }

    /**
     * A null address is not valid; otherwise the same rule as the four-part check.
     */
    public static boolean isValidStreetAddress(ProfileAddress address) {
        return address != null
                && isValidStreetAddress(address.getStreet(), address.getCity(), address.getState(), address.getZip());
    }

    /**
     * Valid when street, city, state and zip are all present; the apartment is optional.
     */
    public static boolean isValidStreetAddress(String street, String city, String state, String zip) {
        return !TextUtils.isEmpty(street)
                && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(state)
                && !TextUtils.isEmpty(zip);
    }
}
