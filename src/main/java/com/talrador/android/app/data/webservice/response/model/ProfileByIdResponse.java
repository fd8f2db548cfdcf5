/*
 * Gson maps the response's "profile" JSON object into a ProfileById, and getProfile returns the
 * Profile held inside it.
 */
package com.talrador.android.app.data.webservice.response.model;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileById;

public class ProfileByIdResponse {

    @SerializedName("profile")
    protected ProfileById mProfileById;

    public Profile getProfile() {
        return mProfileById.getProfile();
    }

}
