/*
 * Carries one rating between two users: a numeric value, optional review text and, when read from
 * JSON, the rater's profile and creation time. The three-argument constructor builds an outgoing
 * rating with only ratee, value and review set.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Rating implements Serializable {
    /**
     * The ids are boxed so that a missing JSON value stays null.
     */
    @SerializedName("rater_id")
    private Integer mRaterId;

    @SerializedName("ratee_id")
    private Integer mRateeId;

    @SerializedName("rater")
    private ProfileLite mRater;

    @SerializedName("value")
    private int mValue;

    @SerializedName("review")
    private String mReview;

    @SerializedName("created_at")
    private DateTime mCreatedDateTime;

    public Rating() {}

    public Rating(int rateeId, int value, String review) {
        mRateeId = rateeId;
        mValue = value;
        mReview = review;
    }

    /**
     * A null id is returned as 0 here rather than failing on unboxing.
     */
    public int getRaterId() {
        return mRaterId != null ? mRaterId : 0;
    }

    public int getRateeId() {
        return mRateeId != null ? mRateeId : 0;
    }

    public int getValue() {
        return mValue;
    }

    public String getReview() {
        return mReview;
    }

    public DateTime getCreatedDateTime() {
        return mCreatedDateTime;
    }

    public ProfileLite getRater() {
        return mRater;
    }
}
