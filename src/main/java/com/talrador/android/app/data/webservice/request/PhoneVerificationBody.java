/*
 * Carries a phone verification code string, unchanged, under phone_number_verification_code.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class PhoneVerificationBody {

    @SerializedName("phone_number_verification_code")
    protected String mVerificationCode;

    public PhoneVerificationBody(final String pVerificationCode) {
        super();
        mVerificationCode = pVerificationCode;
    }
}
