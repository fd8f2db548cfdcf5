/*
 * Review summary row for a profile: a pluralised count header, a button that opens the full list,
 * and the most recent rating with its rater. bind reads everything from one Profile. It uses the
 * context kept at construction both for resources and for starting RatingsActivity. It changes no
 * view when the profile has no last rating.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.view.ProfileRatingView;

/**
 * View holder for profile reviews
 */
public class ProfileReviewsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_profile_reviews_header_textview)
    protected TextView mHeaderTextView;

    @BindView(R.id.list_item_profile_reviews_view_all)
    protected Button mViewAllButton;

    @BindView(R.id.list_item_profile_reviews_profileratingview)
    protected ProfileRatingView mProfileRatingView;

    private Context mContext;

    public ProfileReviewsHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);

        mContext = v.getContext();

    }

    public void bind(Profile profile) {
        final Rating lastRating = profile.getLastRating();
        if (lastRating == null) {
            return;
        }
        final int reviewCount = profile.getRatingCount();
        final Resources resources = mContext.getResources();
        // getQuantityString chooses the plural form for reviewCount and also passes the count as
        // the format argument; with 5 reviews, the form for 5 is filled with 5.
        String recentReviewsHeader = resources.getQuantityString(R.plurals.n_reviews, reviewCount, reviewCount);

        mHeaderTextView.setText(recentReviewsHeader);

        // only offer "view all" when there is more than the one review shown here
        mViewAllButton.setVisibility(reviewCount < 2 ? View.GONE : View.VISIBLE);
        // The lambda captures profile, so a tap opens RatingsActivity for that profile's id; each
        // bind replaces the previous listener.
        mViewAllButton.setOnClickListener(
                (View v) -> mContext.startActivity(RatingsActivity.newIntent(mContext, profile.getId())));

        // lastRating is non-null here because of the early return above.
        mProfileRatingView.setRating(lastRating);
        mProfileRatingView.setReviewerProfile(lastRating.getRater());
    }
}
