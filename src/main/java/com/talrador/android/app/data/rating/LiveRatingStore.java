package com.talrador.android.app.data.rating;

import android.util.SparseArray;

import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Rating;

import java.util.ArrayList;
import java.util.List;

/**
 * Ratings per profile id, built up one page at a time.
 */
public class LiveRatingStore extends DataStore implements RatingStore {

    private SparseArray<List<Rating>> mRatings;

    public LiveRatingStore() {
        mRatings = new SparseArray<>();
    }

    @Override
    public void resetStore() {
        mRatings = new SparseArray<>();
    }

    @Override
    public List<Rating> getRatings(int profileId) {
        return mRatings.get(profileId);
    }

    @Override
    public void putRatings(int profileId, List<Rating> ratings, int page) {
        // the first page replaces the ratings, later pages are appended
        if(page == 1) {
            mRatings.put(profileId, ratings);
        } else {
            // Starts an empty list if no earlier page for this profile is stored. The put
            // stores that list.
            List<Rating> oldRatings = mRatings.get(profileId);
            if(oldRatings == null) oldRatings = new ArrayList<>();
            oldRatings.addAll(ratings);
            mRatings.put(profileId, oldRatings);
        }
    }
}
