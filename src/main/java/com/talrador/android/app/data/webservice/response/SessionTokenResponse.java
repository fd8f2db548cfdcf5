/*
 * Holds the "session_token" string in a package-visible field, which RegisterUserResponse reads
 * directly.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class SessionTokenResponse {

    @SerializedName("session_token")
    String mSessionToken;

    public String getSessionToken() {
        return mSessionToken;
    }

}
