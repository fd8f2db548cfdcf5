/*
 * Renders a profile summary row: an avatar with badges, a name, a star rating and rating count, a
 * description, an optional vehicle category, a quoted bid message, a phone icon and up to four
 * badge icons. The constructor sets the list-item background, then inflates the layout and binds
 * its child views. Every setter afterwards writes straight into those bound children. Visibility
 * of the description, car category, bid message, rating count and phone icon is changed by
 * separate calls, so the last call that touches a child decides what shows. Tapping a badge opens
 * a badge dialog in the hosting activity.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.controller.profile.badges.BadgeDialogFragment;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.data.model.Vehicle;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.util.SupportTextUtils;

import java.util.List;

/**
 * Base ProfileInfoView, including name, image, and rating
 */

public class ProfileInfoView extends RelativeLayout {

    /**
     * Bound by ButterKnife from the inflated layout; these child fields stay null until init has
     * run.
     */
    @BindView(R.id.view_profile_info_badgedavatarview)
    protected BadgedAvatarView mBadgedAvatarView;
    @BindView(R.id.view_profile_info_name_textview)
    protected TextView mNameTextView;
    @BindView(R.id.view_profile_info_ratingbar)
    protected RatingBar mRatingBar;
    @BindView(R.id.view_profile_info_description_textview)
    protected TextView mDescriptionTextView;
    @BindView(R.id.view_profile_info_phone_imageview)
    protected ImageView mPhoneImageView;
    @BindView(R.id.view_profile_info_rating_count_textview)
    protected TextView mRatingCountTextView;
    @BindView(R.id.view_profile_info_car_category_textview)
    protected TextView mCarCategoryTextView;
    @BindView(R.id.view_profile_info_message_textview)
    protected TextView mTextBidMessageTextView;
    @BindView(R.id.view_profile_info_badges_linearlayout)
    protected LinearLayout mBadgesContainer;

    /**
     * Resolved once at bind time; setNameColorPrimary switches the name text between these two
     * colors.
     */
    @BindColor(R.color.primary)
    protected int mPrimaryColor;
    @BindColor(R.color.dark)
    protected int mNonPrimaryColor;

    /**
     * Set by setDarkMode; the visual changes are applied directly in that method rather than read
     * from this flag.
     */
    private boolean mDarkMode;

    public ProfileInfoView(Context context) {
        this(context, null);
    }

    public ProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The background is set before inflating; setDarkMode later replaces it with either the
        // dark button drawable or this same list-item drawable.
        Drawable d = TalradorImageUtils.getDrawable(context, R.drawable.background_list_item);
        setBackground(d);

        init();
    }

    public void init() {
        // Inflation must come before binding, because the binding looks up each child by id among
        // the views now attached to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_profile_info, this);
        ButterKnife.bind(this);
    }

    public void setProfileLite(ProfileLite profile) {
        // A null profile leaves every field as it was rather than clearing it.
        if (profile == null) {
            return;
        }
        setProfileImage(profile.getAvatarUrl());
        setName(profile.getPreferredName());
        // This also makes the description visible, undoing an earlier showDescription(false) or
        // dark-mode hiding.
        setDescription(profile.getBiography());
        setRating(profile.getRating());
        setRatingCount(profile.getRatingCount());
    }

    public void setVehicleInfo(Vehicle vehicle) {
        setCarCategory(vehicle);
    }

    public void setCarCategory(Vehicle vehicle) {
        // The row is shown on every call, and vehicle must be non-null because its category is
        // read directly.
        mCarCategoryTextView.setVisibility(VISIBLE);
        mCarCategoryTextView.setText(vehicle.getDisplayCategory());
    }

    public void setBidMessage(String message) {
        // Empty or null messages hide the row; otherwise the text is wrapped in double quotes, so
        // Can do tomorrow displays as "Can do tomorrow".
        if (!TextUtils.isEmpty(message)) {
            mTextBidMessageTextView.setText(String.format("\"%s\"", message));
            mTextBidMessageTextView.setVisibility(VISIBLE);
        } else {
            mTextBidMessageTextView.setVisibility(GONE);
        }
    }

    public void setProfileImage(String url) {
        mBadgedAvatarView.setAvatarUrl(url);
    }

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setName(int resId) {
        // Fills the name from a string resource through the shared text helper instead of a
        // literal string.
        SupportTextUtils.formatString(mNameTextView, resId);
    }

    public void setNameColorPrimary(boolean isPrimary) {
        // A later setDarkMode call overwrites this color with white or primary.
        int color = isPrimary ? mPrimaryColor : mNonPrimaryColor;
        mNameTextView.setTextColor(color);
    }

    public void setNameBold(boolean bold) {
        Typeface typeface = bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        mNameTextView.setTypeface(typeface);
    }

    public void setDescription(String description) {
        // Order matters: setDarkMode(true) called after this hides the description again, and
        // calling this after dark mode shows it.
        showDescription(true);
        mDescriptionTextView.setText(description);
    }

    public void setRating(double rating) {
        // The RatingBar takes a float, so the double rating is narrowed before display.
        mRatingBar.setRating((float) rating);
    }

    public void showDescription(boolean visible) {
        mDescriptionTextView.setVisibility(
                visible ? View.VISIBLE : View.GONE
        );
    }

    public void setRatingCount(int ratingCount) {
        // Shown as the bare integer, so 12 displays as 12; this does not make a view hidden by
        // hideRatingCount visible again.
        mRatingCountTextView.setText(Integer.toString(ratingCount));
    }

    public void hideRatingCount() {
        mRatingCountTextView.setVisibility(View.GONE);
    }

    public void showPhone(boolean visible) {
        mPhoneImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVerifiedManager(boolean verifiedManager) {
        mBadgedAvatarView.setVerifiedManager(verifiedManager);
    }

    public void setMiniMode(boolean mini) {
        mBadgedAvatarView.setMiniMode(mini);
    }

    public void setDarkMode(boolean darkMode) {
        // Dark mode swaps the background, turns the name white and hides the description. Light
        // mode restores the list-item background, the primary name color and a visible
        // description, overriding earlier setNameColorPrimary or showDescription calls.
        mDarkMode = darkMode;
        Drawable d;
        if (mDarkMode) {
            d = TalradorImageUtils.getDrawable(getContext(), R.drawable.button_dark_background);
            mNameTextView.setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.white));
            mDescriptionTextView.setVisibility(GONE);
        } else {
            d = TalradorImageUtils.getDrawable(getContext(), R.drawable.background_list_item);
            mNameTextView.setTextColor(TalradorResourceUtils.getColor(getContext(), R.color.primary));
            mDescriptionTextView.setVisibility(VISIBLE);
        }
        setBackground(d);
    }

    public void setPhoneClickListener(OnClickListener listener) {
        mPhoneImageView.setOnClickListener(listener);
    }

    public void setBadges(List<Badge> badges) {
        // Clearing first makes repeated calls replace the badges instead of appending to them; the
        // list must be non-null.
        mBadgesContainer.removeAllViews();
        // Only the first four badges are shown; six badges keep indices 0 to 3.
        if (badges.size() > 4) {
            badges = badges.subList(0, 4);
        }
        for (Badge badge : badges) {
            addBadge(badge);
        }
    }

    private void addBadge(Badge badge) {
        // Null entries are skipped, so a list of four with one null yields three icons.
        if (badge == null) {
            return;
        }

        // Dimensions are read as floats and truncated to whole pixels.
        int padding = (int) getResources().getDimension(R.dimen.bid_badge_padding);
        int viewHeight = (int) getResources().getDimension(R.dimen.bid_badge_size);
        ImageView imageView = new ImageView(getContext());
        // The badge id is stored as the view tag and read back in the click handler, which casts
        // it to int.
        imageView.setTag(badge.getId());
        // Zero width with weight 1 makes the container share its width among the icons by weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, viewHeight, 1);
        imageView.setLayoutParams(params);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setOnClickListener(view -> {
            int badgeId = (int) view.getTag();
            // The click path requires the view's context to be a TalradorActivity.
            TalradorActivity activity = (TalradorActivity) getContext();
            if (activity == null) {
                return;
            }
            // The dialog is added only when none with this tag is found, so a tap while the dialog
            // is showing does not open a second one.
            if (activity.getSupportFragmentManager().findFragmentByTag(BadgeDialogFragment.class.getSimpleName()) == null) {
                BadgeDialogFragment fragment = BadgeDialogFragment.newInstance(badgeId);
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(fragment, BadgeDialogFragment.class.getSimpleName());
                // Committing with state loss allowed avoids an exception when the activity has
                // already saved its state; the dialog transaction may then be lost.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        // The thumbnail is loaded through the shared badge-image helper, and the icon is added to
        // the container right after.
        TalradorImageUtils.loadBidBadgeImage(getContext(), imageView, badge.getThumbnailUrl());
        mBadgesContainer.addView(imageView);
    }

}
