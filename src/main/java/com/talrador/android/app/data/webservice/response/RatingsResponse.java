/*
 * Holds the ratings from the "ratings" array and returns that list directly, or null when it is
 * absent.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Rating;

import java.util.List;

public class RatingsResponse {
    @SerializedName("ratings")
    List<Rating> mRatings;

    public List<Rating> getRatings() {
        return mRatings;
    }
}
