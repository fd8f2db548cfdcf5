/*
 * Gson model of a server notification, exposed only through getters. It links to a gig by id and
 * carries a badge id, message text, an image URL and a creation time as a Joda DateTime.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Notification implements Serializable {
    @SerializedName("created_at")
    private DateTime mCreatedTime;

    @SerializedName("text")
    private String mMessage;

    @SerializedName("badge_id")
    private int mBadgeId;

    @SerializedName("gig_id")
    private int mGigId;

    @SerializedName("event_type")
    private String mEvent;

    @SerializedName("id")
    private String mId;

    @SerializedName("image_url")
    private String mImageUrl;

    public String getMessage() {
        return mMessage;
    }

    public int getGigId() {
        return mGigId;
    }

    public int getBadgeId() {
        return mBadgeId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public DateTime getCreatedTime() {
        return mCreatedTime;
    }
}
