/*
 * Contract for a per-profile rating cache filled page by page and cleared as a whole.
 */
package com.talrador.android.app.data.rating;

import com.talrador.android.app.data.model.Rating;

import java.util.List;

public interface RatingStore {
    void resetStore();
    List<Rating> getRatings(int profileId);
    void putRatings(int profileId, List<Rating> ratings, int page);
}
