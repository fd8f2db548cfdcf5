package com.talrador.android.app.data.facebook;

import com.google.gson.annotations.SerializedName;

/**
 * The Graph API "me" object. It is parsed with a plain Gson, so every key is named here.
 */
public class FacebookLoginResponse {
    @SerializedName("id")
    private String mId;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    public String getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getEmail() {
        return mEmail;
    }
}
