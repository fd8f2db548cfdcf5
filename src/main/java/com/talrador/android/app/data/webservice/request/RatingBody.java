/*
 * Builds a rating body by creating a Rating from stars, ratee id and comment, and exposes that
 * Rating through a getter.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Rating;

import java.io.Serializable;

public class RatingBody implements Serializable {
    @SerializedName("rating")
    private Rating mRating;

    public RatingBody(final int pStars, final int pRateeId, final String pComment) {
        super();
        // Passes the ratee id before stars, the reverse of this constructor's own order.
        mRating = new Rating(pRateeId, pStars, pComment);
    }

    public Rating getRating() {
        return mRating;
    }
}
