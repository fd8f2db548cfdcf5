/*
 * Holds the single sign-on "token" string, which is null if the reply omits it.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class SingleSignOnResponse {

    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
