/*
 * Holds a driver's license expiration date, state and number from JSON. Only the expiration date
 * is readable, and it is the raw string as received.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriversLicense implements Serializable {

    @SerializedName("expiration_date")
    private String mExpirationDate;

    @SerializedName("state")
    private String mState;

    @SerializedName("number")
    private String mNumber;

    public String getExpirationDate() {
        return mExpirationDate;
    }

}
