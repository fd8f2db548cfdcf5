/*
 * Holds the profile flags that Gson reads from the "flags" array; the getter returns that list
 * itself, or null when it is absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.ProfileFlag;

import java.util.List;

public class GetProfileFlagsResponse {

    @SerializedName("flags")
    List<ProfileFlag> mProfileFlags;

    public List<ProfileFlag> getProfileFlags() {
        return mProfileFlags;
    }

}
