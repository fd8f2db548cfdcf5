/*
 * Wraps one ProfileRatingView and fills it with a rating and the profile of whoever gave that
 * rating.
 */
package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.view.ProfileRatingView;

public class RatingsViewHolder extends RecyclerView.ViewHolder {

    private ProfileRatingView mProfileRatingView;

    public RatingsViewHolder(View itemView) {
        super(itemView);

        // The item view must be a ProfileRatingView, which is what RatingsAdapter creates.
        mProfileRatingView = (ProfileRatingView) itemView;
    }

    public void bindRating(Rating rating) {
        // Rating list items get extra padding on the left.
        mProfileRatingView.addLeftPadding();
        mProfileRatingView.setRating(rating);
        ProfileLite reviewerProfile = rating.getRater();
        mProfileRatingView.setReviewerProfile(reviewerProfile);
    }
}
