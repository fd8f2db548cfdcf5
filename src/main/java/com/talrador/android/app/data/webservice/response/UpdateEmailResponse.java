/*
 * Reads the updated email from the "user" object; getEmail returns null when "user" is missing
 * rather than throwing.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class UpdateEmailResponse {
    @SerializedName("user")
    protected User mUser;

    private class User {

        @SerializedName("email")
        private String mEmail;
    }

    public String getEmail() {
        return (mUser != null)? mUser.mEmail : null;
    }
}
