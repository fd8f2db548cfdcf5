/*
 * Shows a profile avatar with an overlaid verified-manager badge in one of two size presets.
 * setMiniMode records the preset and resizes both image views. setAvatarUrl reads that recorded
 * preset to pick the small or regular image loader, so the mode should be set before the URL for
 * the loaded image to match the size. setVerifiedManager sets the badge drawable and then shows or
 * hides it.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

/**
 * Wraps an avatar ImageView inside a FrameLayout together with a badge ImageView.
 * Used for displaying a user's profile avatar with a verified manager badge.
 */

public class BadgedAvatarView extends FrameLayout {
    @BindView(R.id.view_badged_avatar_avatar_imageview)
    protected ImageView mAvatarImageView;

    @BindView(R.id.view_badged_avatar_verified_badge_imageview)
    protected ImageView mVerifiedBadgeImageView;

    private boolean mMiniMode;

    public BadgedAvatarView(Context context) {
        this(context, null);
    }

    public BadgedAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
      final LayoutInflater inflater = LayoutInflater.from(getContext());

        final View view = inflater.inflate(R.layout.view_badged_avatar, this);
        // Inflating with a root attaches the layout to this view and returns that root, so view is
        // this and binding searches its new children.
        ButterKnife.bind(this, view);
    }

    public void setAvatarUrl(final String url) {
        if (mMiniMode) {
            TalradorImageUtils.loadSmallProfileAvatar(mAvatarImageView, url);
        } else {
            TalradorImageUtils.loadProfileAvatar(mAvatarImageView, url);
        }
    }

    private void setVerified(final boolean isVerified) {
        // INVISIBLE rather than GONE keeps the badge's space reserved in the layout.
        mVerifiedBadgeImageView.setVisibility(isVerified ? VISIBLE : INVISIBLE);
    }

    public void setVerifiedManager(final boolean isVerifiedManager) {
        mVerifiedBadgeImageView.setImageResource(R.drawable.ic_verified_manager);
        setVerified(isVerifiedManager);
    }

    public void setMiniMode(final boolean miniMode) {
        mMiniMode = miniMode;
        final Resources res = getResources();

        int avatarSize;
        int badgeSize;

        // Both sizes come from dimension resources, and getDimensionPixelOffset truncates each to
        // whole pixels.
        if (mMiniMode) {
            avatarSize = res.getDimensionPixelOffset(R.dimen.profile_photo_size_small);
            badgeSize = res.getDimensionPixelOffset(R.dimen.badged_avatar_badge_size_small);
        } else {
            avatarSize = res.getDimensionPixelOffset(R.dimen.profile_photo_size);
            badgeSize = res.getDimensionPixelOffset(R.dimen.badged_avatar_badge_size);
        }

        // Resize the avatar
        FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) mAvatarImageView.getLayoutParams();
        // The cast assumes both image views sit directly inside a FrameLayout, and setLayoutParams
        // afterwards makes the new width and height take effect.
        params.width = avatarSize;
        params.height = avatarSize;
        mAvatarImageView.setLayoutParams(params);


        // Resize the badge
        params =
        (FrameLayout.LayoutParams) mVerifiedBadgeImageView.getLayoutParams();
        params.width = badgeSize;
        params.height = badgeSize;
        mVerifiedBadgeImageView.setLayoutParams(params);
    }
}
