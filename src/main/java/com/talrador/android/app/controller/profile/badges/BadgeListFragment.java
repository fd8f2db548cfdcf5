/*
 * Lists a profile's badges as rows of up to four inside a LinearLayout, built once each time the
 * view is created. For the current user's profile it uses DataManager's own badge list and keeps
 * the footer. For any other profile it uses the earned badges from that profile's BadgesDataHolder
 * and hides the footer. Each row is a clickable BadgesRowView.
 */
package com.talrador.android.app.controller.profile.badges;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.view.BadgesRowView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BadgeListFragment extends TalradorFragment {
    @Inject DataManager mDataManager;

    @BindView(R.id.fragment_badge_list_container_linearlayout) protected LinearLayout mContainer;
    @BindView(R.id.fragment_badge_list_footer_textview) protected TextView mFooterTextView;
    @BindView(R.id.fragment_badge_list_footer_view) protected View mFooterView;

    private int mProfileId;

    public static BadgeListFragment newInstance(final int profileId) {
        final BadgeListFragment f = new BadgeListFragment();

        // Supply the profile id as an argument.
        final Bundle args = new Bundle();
        args.putInt("BadgeListFragment.ProfileId", profileId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProfileId = getArguments().getInt("BadgeListFragment.ProfileId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_badge_list, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    // region Private Methods
    private void init() {
        // Clears old rows, since onCreateView can run again on the same fragment and would
        // otherwise add a second set of rows.
        mContainer.removeAllViews();

        if (mProfileId != mDataManager.getCurrentProfileId()) {
            mFooterTextView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
        }

        List<Badge> badges;
        // Fetched for every profile, though it is read only in the other-profile branch.
        final BadgesDataHolder profileBadgeData = mDataManager.getProfileBadgeData(mProfileId);

        if (mProfileId == mDataManager.getCurrentProfileId()) {
            badges = mDataManager.getMyBadgeList();
        }
        else {
            badges = profileBadgeData.getEarnedBadges();
        }

        if (badges.isEmpty()) {
            Log.d(TAG, "No badges");
        }
        else {
            // Four or fewer badges fit in one row and skip the splitting loop.
            if (badges.size() <= 4) {
                addBadgeRow(badges, true);
            }
            else {
                // split the badges into rows of four
                final List<Badge> badgeRowList = new ArrayList<>();

                for (final Badge badge : badges) {
                    badgeRowList.add(badge);

                    // A row is emitted at every fourth badge. For 10 badges, rows of 4 and 4 are
                    // added inside the loop, and the 2 left over are added after it. The same list
                    // object is reused for every row.
                    if (badgeRowList.size() % 4 == 0) {
                        addBadgeRow(badgeRowList, true);
                        badgeRowList.clear();
                    }
                }

                if (!badgeRowList.isEmpty()) {
                    addBadgeRow(badgeRowList, true);
                }
            }
        }
    }

    private void addBadgeRow(final List<Badge> badgeRowList, final boolean isClickable) {
        // Skips empty input so no empty row view is added.
        if (badgeRowList == null || badgeRowList.isEmpty()) {
            return;
        }

        // A null attribute set is passed because the view is built in code. Every call in this
        // class passes true for clickability.
        final BadgesRowView rowView = new BadgesRowView(getContext(), null, isClickable);
        rowView.addBadges(badgeRowList);
        mContainer.addView(rowView);
    }
    // endregion

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
