/*
 * Holds a profile's badge data for display: the full badge list, the earned badges, the earned and
 * total counts, and a clickable flag. getBadgesFromSortedList returns a prefix of the full list.
 * The full list starts empty, but the earned list stays null until it is set.
 */
package com.talrador.android.app.controller.profile.badges;

import com.talrador.android.app.data.model.Badge;

import java.util.ArrayList;
import java.util.List;

public class BadgesDataHolder {
    // region Members
    private List<Badge> mBadges = new ArrayList<>();
    /**
     * Null until setEarnedBadges is called; BadgeListFragment reads it for profiles other than the
     * current one.
     */
    private List<Badge> mEarnedBadges;
    private int mEarnedBadgesCount;
    private int mTotalBadges;
    private boolean mBadgesClickable;

    // endregion

    // region Accessors
    public List<Badge> getBadges() {
        return mBadges;
    }

    public void setBadges(final List<Badge> badges) {
        // Stores the caller's list itself, so later changes to that list show through here.
        mBadges = badges;
    }

    public int getEarnedBadgesCount() {
        return mEarnedBadgesCount;
    }

    public void setEarnedBadgesCount(final int earnedBadges) {
        mEarnedBadgesCount = earnedBadges;
    }

    public List<Badge> getEarnedBadges() {
        return mEarnedBadges;
    }

    public void setEarnedBadges(final List<Badge> earnedBadges) {
        mEarnedBadges = earnedBadges;
    }

    public int getTotalBadges() {
        return mTotalBadges;
    }

    public void setTotalBadges(final int totalBadges) {
        mTotalBadges = totalBadges;
    }

    public boolean isBadgesClickable() {
        return mBadgesClickable;
    }

    public void setBadgesClickable(final boolean badgesClickable) {
        mBadgesClickable = badgesClickable;
    }

    /**
     * Returns the first badges of the badge list, stopping once the given count is reached.
     */
    public List<Badge> getBadgesFromSortedList(int count) {
        // Order is kept as stored; no sorting happens here. With count 3 on five badges the first
        // three come back. A count of 0, a negative count, or one larger than the list never
        // matches the size, so the whole list comes back.
        final List<Badge> retList = new ArrayList<>();

        for (final Badge b : mBadges) {
            retList.add(b);

            if (retList.size() == count) {
                break;
            }
        }

        return retList;
    }
    // endregion
}
