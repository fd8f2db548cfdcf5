/*
 * Pulls the session token out of the "user" object by reusing SessionTokenResponse, and returns
 * null when "user" is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class RegisterUserResponse {

    @SerializedName("user")
    protected SessionTokenResponse mSessionTokenResponse;

    public String getSessionToken() {
        return (mSessionTokenResponse != null)? mSessionTokenResponse.mSessionToken : null;
    }

}
