/*
 * Reads the session token nested in the reply's "user" object.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("user")
    User mUser;

    /**
     * Requires a reply that contained "user", since mUser is dereferenced here without a null
     * check.
     */
    public String getSessionToken() {
        return mUser.getSessionToken();
    }

    private class User {
        @SerializedName("session_token")
        private String mSessionToken;

        public String getSessionToken() {
            return mSessionToken;
        }
    }
}
