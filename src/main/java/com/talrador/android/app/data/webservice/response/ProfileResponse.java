/*
 * Wraps the single Profile that Gson reads from the reply's "profile" object.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Profile;

public class ProfileResponse {
    @SerializedName("profile")
    private Profile mProfile;

    public Profile getProfile() {
        return mProfile;
    }
}
