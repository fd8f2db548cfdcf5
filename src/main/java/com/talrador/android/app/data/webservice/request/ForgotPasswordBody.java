/*
 * Password-reset request body holding only the account email, sent under the email key.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordBody {

    @SerializedName("email")
    private String mEmail;

    public ForgotPasswordBody(final String pEmail) {
        super();
        mEmail = pEmail;
    }
}
