/*
 * Holds the email of the person being referred, read from the JSON field email.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

public class Referee {
    @SerializedName("email")
    private String mEmail;

    public String getEmail() {
        return mEmail;
    }
}
