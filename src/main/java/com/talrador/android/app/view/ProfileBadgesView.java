/*
 * Shows a profile's badge summary. init inflates the badges layout into this vertical LinearLayout
 * and binds its three child views. setBadgeDataHolder then writes the earned-of-total heading and
 * lays out the holder's badges in rows of at most four, replacing the rows from any earlier call.
 * The listener for the view-all button comes from outside through setClickBadgesListListener.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.data.model.Badge;

import java.util.ArrayList;
import java.util.List;

public class ProfileBadgesView extends LinearLayout {
    private static final String TAG = "ProfileBadgesView";

    public ProfileBadgesView(Context context, int profileId) {
        this(context, null);
        // mProfileId is set only after the chained constructor has already run init.
        mProfileId = profileId;
    }

    public ProfileBadgesView(Context context, AttributeSet attrs) {
        // profileListItemWrapper is passed as the default style attribute, so the theme's style
        // for it applies to this layout.
        super(context, attrs, R.attr.profileListItemWrapper);

        // Initialize view
        init();
    }

    @BindView (R.id.view_profile_badges_container) protected LinearLayout mBadgesContainer;
    @BindView (R.id.view_profile_badges_earned_counter) protected TextView mBadgesEarned;
    @BindView (R.id.view_profile_view_all_badges) protected Button mAllBadgesButton;

    private int mProfileId;

    public void init() {
        // Set orientation to vertical
        setOrientation(LinearLayout.VERTICAL);

        // Inflate layout
        View badgesView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_badges, this);
        // Inflating with this view as root attaches the layout and returns this view, so binding
        // fills the fields declared above. Every constructor path runs this before the fields are
        // used.
        ButterKnife.bind(this, badgesView);

    }

    public void setBadgeDataHolder(BadgesDataHolder badgesDataHolder) {
        // reset containers
        mBadgesContainer.removeAllViews();

        // The heading format gets both counts as strings, the earned count first and the total
        // second.
        String earnedBadgesFormat = getContext().getString(R.string.profile_badges_heading, String.valueOf(badgesDataHolder.getEarnedBadgesCount()), String.valueOf(badgesDataHolder.getTotalBadges()));
        mBadgesEarned.setText(earnedBadgesFormat);

        List<Badge> badges = badgesDataHolder.getBadgesFromSortedList(4);
        if (badges == null || badges.isEmpty()) {
            Log.d(TAG, "No badges");
        } else {
            boolean isEnabled = badgesDataHolder.isBadgesClickable();
            // up to 4 badges fit in a single row
            if (badges.size() <= 4) {
                addBadgeRow(badges, isEnabled);
            } else {
                // Badges are grouped in fours, with any leftover badges in a last row: ten badges
                // give rows of 4, 4 and 2. rowBadges is cleared and refilled after each full row.
                List<Badge> rowBadges = new ArrayList<>();
                for (Badge badge : badges) {
                    rowBadges.add(badge);
                    if (rowBadges.size() % 4 == 0) {
                        addBadgeRow(rowBadges, isEnabled);
                        rowBadges.clear();
                    }
                }
                if (!rowBadges.isEmpty()) {
                    addBadgeRow(rowBadges, isEnabled);
                }
            }
        }
    }

    public void setClickBadgesListListener(OnClickListener listener) {
        mAllBadgesButton.setOnClickListener(listener);
    }

    private void addBadgeRow(List<Badge> badges, boolean enableClick) {
        // A null or empty list adds no row.
        if (badges != null && !badges.isEmpty()) {
            BadgesRowView badgesRowView = new BadgesRowView(getContext(), null, enableClick);
            badgesRowView.addBadges(badges);
            mBadgesContainer.addView(badgesRowView);
        }
    }
}
