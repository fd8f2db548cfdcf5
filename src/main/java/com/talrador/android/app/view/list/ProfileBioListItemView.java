/*
 * Builds a horizontal profile-summary row by inflating its layout into itself and binding the
 * child views, then exposes setters that each push one value into one child. The constructor runs
 * init, so every setter can be called at once. The setters keep no state of their own, so they can
 * be called in any order and again when the row is reused.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.BadgedAvatarView;

public class ProfileBioListItemView extends LinearLayout {

    @BindView(R.id.list_item_profile_bio_name_textview)
    protected TextView mNameTextView;

    @BindView(R.id.list_item_profile_bio_biography_textview)
    protected TextView mBioTextView;

    @BindView(R.id.list_item_profile_bio_ratingbar)
    protected RatingBar mRatingBar;

    @BindView(R.id.list_item_profile_bio_rating_count_textview)
    protected TextView mRatingCountTextView;

    @BindView(R.id.list_item_profile_bio_verified_textview)
    protected TextView mVerifiedTextView;

    @BindView(R.id.list_item_profile_bio_pet_textview)
    protected TextView mPetDriverTextView;

    @BindView(R.id.list_item_profile_bio_badgedroadieavatarview)
    protected BadgedAvatarView mBadgedAvatarView;

    public ProfileBioListItemView(Context context) {
        this(context, null);
    }

    public ProfileBioListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        init();
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // With this as root, inflate attaches the layout's children to this view and returns this
        // view, so ButterKnife searches this view's own children.
        View profileBio = inflater.inflate(R.layout.list_item_profile_bio, this);
        ButterKnife.bind(this, profileBio);
    }

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setBiography(String biography) {
        mBioTextView.setText(biography);
    }

    public void setRating(float rating) {
        mRatingBar.setRating(rating);
    }

    public void setRatingCount(int ratingCount) {
        // String.valueOf turns 12 into "12"; passing the int straight to setText would make it be
        // read as a string resource id.
        mRatingCountTextView.setText(String.valueOf(ratingCount));
    }

    public void setAvatar(String avatarUrl) {
        mBadgedAvatarView.setAvatarUrl(avatarUrl);
    }

    public void setVerifiedTalrador(boolean isVerifiedTalrador) {
        // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
        mVerifiedTextView.setVisibility(isVerifiedTalrador ? View.VISIBLE : View.GONE);
    }


    public void setVerifiedPetDriver(boolean isVerifiedPetDriver) {
        mPetDriverTextView.setVisibility(isVerifiedPetDriver ? View.VISIBLE : View.GONE);
    }


}
