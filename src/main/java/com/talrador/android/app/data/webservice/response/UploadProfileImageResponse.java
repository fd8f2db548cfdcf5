/*
 * Extracts the avatar URL from the reply's "avatar" object; getUrl returns null when that object
 * is absent rather than throwing.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class UploadProfileImageResponse {

    public static class Avatar {

        @SerializedName("url")
        private String mUrl;
    }

    @SerializedName("avatar")
    private Avatar mAvatar;

    public String getUrl() {
        if (mAvatar != null) {
            return mAvatar.mUrl;
        }

        return null;
    }

}
