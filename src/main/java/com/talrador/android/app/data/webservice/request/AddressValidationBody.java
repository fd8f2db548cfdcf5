package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

/**
 * The address to validate, under the same keys as the NamedLocation the API answers with.
 */
public class AddressValidationBody {

    @SerializedName("street")
    private String mStreet;
    @SerializedName("city")
    private String mCity;
    @SerializedName("state")
    private String mState;
    @SerializedName("zip")
    private String mZip;

    public AddressValidationBody(final String pStreet, final String pCity, final String pState, final String pZip) {
        super();
        mStreet = pStreet;
        mCity = pCity;
        mState = pState;
        mZip = pZip;
    }
}
