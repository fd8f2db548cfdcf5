/*
 * Displays one Badge as a vertically stacked image and name, plus a percentage for unfinished
 * badges. Construction inflates and binds the layout, sets the orientation and applies the same
 * padding on all four sides. setBadge then fills the views from a Badge.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.util.TalradorImageUtils;

public class BadgeView extends LinearLayout {
    @BindView(R.id.view_badge_imageview)
    protected ImageView mImageView;

    @BindView(R.id.view_badge_progress_textview)
    protected TextView mProgressTextView;

    @BindView(R.id.view_badge_name_textview)
    protected TextView mNameTextView;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
      final LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.view_badge, this);
        ButterKnife.bind(this, this);

        // Vertical layout with padding
        setOrientation(LinearLayout.VERTICAL);

        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75
        // becomes 12.
        final int padding = (int) getResources().getDimension(R.dimen.profile_badge_padding);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Only exactly 100 counts as complete. A value of 100 loads the full image and leaves the
     * progress text untouched. A value of 40 loads the outline and shows "40%".
     */
    public void setBadge(Badge badge) {
      // Completed badges show the full image, others only the outline
      final String imageUrl =
        badge.getPercentComplete() == 100 ? badge.getImageUrl() : badge.getOutlineUrl();

      TalradorImageUtils.loadBadgeImage(this.getContext(), mImageView, imageUrl);
      mNameTextView.setText(badge.getName());

        if (badge.getPercentComplete() != 100) {
            mProgressTextView.setText(badge.getPercentComplete() + "%");
        }
    }
}
