/*
 * Carries the profile details from a PayPal login reply: email, last name, address and birth date.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.ProfileAddress;

import org.joda.time.DateTime;

public class PayPalLoginResponse {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("address")
    private ProfileAddress mAddress;

    /**
     * Typed directly as a Joda DateTime, unlike PriceGigResponse, which keeps its date as a string
     * and parses it itself.
     */
    @SerializedName("date_of_birth")
    private DateTime mDateOfBirth;

    public String getEmail() {
        return mEmail;
    }

    public String getLastName() {
        return mLastName;
    }

    public ProfileAddress getAddress() {
        return mAddress;
    }

    public DateTime getDateOfBirth() {
        return mDateOfBirth;
    }
}
