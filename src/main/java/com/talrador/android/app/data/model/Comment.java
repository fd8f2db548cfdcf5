/*
 * Holds one chat comment with its text, send time and sender profile, as Gson fills it. compareTo
 * orders comments by timestamp, earliest first, and puts comments without a timestamp before all
 * timed ones.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Comment implements Serializable, Comparable {

    @SerializedName("id")
    private Integer mId;

    @SerializedName("text")
    private String mMessage;

    @SerializedName("sent_at")
    private DateTime mTimestamp;

    @SerializedName("sender_profile")
    private Profile mProfile;

    public int getCommenterId() {
        // Returns 0 when no sender profile is attached.
        return null == mProfile ? 0 : mProfile.getId();
    }

    public Profile getCommenterProfile() {
        return mProfile;
    }

    public String getMessage() {
        return mMessage;
    }

    public DateTime getTimestamp() {
        return mTimestamp;
    }

    public Integer getId() {
        return mId;
    }

    @Override
    public int compareTo(Object lhs) {
        // A null argument sorts before this comment.
        if (null == lhs) {
            return 1;
        }
        if (equals(lhs)) {
            return 0;
        }

        // Comparable is raw, so an argument that is not a Comment throws ClassCastException here.
        Comment commentRhs = (Comment) lhs;
        DateTime ts1 = getTimestamp();
        DateTime ts2 = commentRhs.getTimestamp();

        // For example, a comment with no timestamp compared with a timed one gives -1, and two
        // equal timestamps give 0.
        if (null == ts1 && null == ts2) {
            return 0;
        } else if (null == ts1) {
            return -1;
        } else if (null == ts2) {
            return 1;
        } else if (ts1.isBefore(ts2)) {
            return -1;
        } else if (ts1.isAfter(ts2)) {
            return 1;
        }
        return 0;
    }

}
