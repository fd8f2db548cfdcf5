/*
 * Shows one received review as a horizontal row: the reviewer's avatar and name, the star value,
 * the review text and how long ago the review was written. The constructor inflates the layout,
 * binds its children, and sets horizontal orientation and vertical padding. setRating and
 * setReviewerProfile then fill the row from a rating and from the reviewer's profile,
 * independently of each other.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.util.TalradorImageUtils;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Base profile rating view.
 */

public class ProfileRatingView extends LinearLayout {

    @BindView(R.id.view_review_review_textview)
    protected TextView mReviewTextView;
    @BindView(R.id.view_review_avatar_imageview)
    protected ImageView mAvatarImageView;
    @BindView(R.id.view_review_ratingbar)
    protected RatingBar mRatingBar;
    @BindView(R.id.view_review_timestamp_textview)
    protected TextView mTimestampTextView;
    @BindView(R.id.view_review_name_textview)
    protected TextView mNameTextView;

    public ProfileRatingView(Context context) {
        this(context, null);
    }

    public ProfileRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_profile_rating, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        // By default only the top and bottom get padding; addLeftPadding adds the same amount on
        // the left and keeps the right at zero.
        int padding = (int) getResources().getDimension(R.dimen.profile_info_view_general_padding);
        setPadding(0, padding, 0, padding);
    }

    public void addLeftPadding() {
        int padding = (int) getResources().getDimension(R.dimen.profile_info_view_general_padding);
        // This replaces all four paddings, so any padding set elsewhere is overwritten.
        setPadding(padding, padding, 0, padding);
    }

    public void setRating(Rating rating) {
        mReviewTextView.setText(rating.getReview());
        mRatingBar.setRating(rating.getValue());
        // PrettyTime turns the creation instant into a phrase relative to now, such as 3 days ago;
        // the text does not refresh by itself as time passes.
        PrettyTime p = new PrettyTime();
        String formatted = p.format(rating.getCreatedDateTime().toDate());
        mTimestampTextView.setText(formatted);
    }

    public void setReviewerProfile(ProfileLite reviewerProfile) {
        // reviewerProfile must be non-null; the avatar is loaded through the shared small-avatar
        // helper.
        TalradorImageUtils.loadSmallProfileAvatar(mAvatarImageView, reviewerProfile.getAvatarUrl());
        mNameTextView.setText(reviewerProfile.getPreferredName());
    }

}
