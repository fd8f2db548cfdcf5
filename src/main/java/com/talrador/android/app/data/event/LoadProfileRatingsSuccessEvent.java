/*
 * Carries one page of ratings for a profile, with the page number and whether more pages remain.
 * All four values are set once in the constructor.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Rating;

import java.util.List;

public class LoadProfileRatingsSuccessEvent extends TalradorEvent {
    private List<Rating> mRatings;
    private boolean mHasMoreRatings;
    private int mProfileId;
    private int mPageNumber;

    /**
     * The profile id comes before the page number and the more-ratings flag comes last, so two int
     * arguments here can be swapped without a compile error.
     */
    public LoadProfileRatingsSuccessEvent(List<Rating> ratings, int profileId, int pageNumber, boolean hasMoreRatings) {

        mRatings = ratings;
        mProfileId = profileId;
        mPageNumber = pageNumber;
        mHasMoreRatings = hasMoreRatings;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public boolean hasMoreRatings() {
        return mHasMoreRatings;
    }
}
