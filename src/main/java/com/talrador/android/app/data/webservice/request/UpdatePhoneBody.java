/*
 * Phone update body that sends the given string under phone_number, with no formatting or
 * validation here.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePhoneBody {

    @SerializedName("phone_number")
    private String mPhoneNumber;

    public UpdatePhoneBody(final String pPhoneNumber) {
        super();
        mPhoneNumber = pPhoneNumber;
    }
}
