/*
 * Keeps an in-memory cache of profile-related data: profiles, badges, pending gig lists and flags
 * keyed by int id in SparseArrays, plus the user's notification preferences, one proximity alert
 * and a paged activity feed. Getters return the stored objects themselves, not copies, so a caller
 * that changes a returned list changes the cache. resetStore swaps in fresh containers for most of
 * this state but leaves the badge map and the badge id list untouched, so badges survive a reset.
 */
package com.talrador.android.app.data.profile;

import android.util.SparseArray;

import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Badge;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Notification;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProfileFlag;
import com.talrador.android.app.data.model.ProximityAlert;

import java.util.ArrayList;
import java.util.List;

public class ProfileStore extends DataStore {

    private SparseArray<Badge> mBadgeMap;
    private SparseArray<Profile> mUserMap;
    private SparseArray<List<GigSummary>> mPendingGigsMap;
    private SparseArray<List<ProfileFlag>> mProfileFlagsMap;
    private List<NotificationPreference> mNotificationPreferences;
    private ProximityAlert mProximityAlert;
    private List<Notification> mActivityFeed;

    /**
     * Ids from the latest updateAllBadges call, in the order given; getAllBadgesId returns this
     * same list object.
     */
    private List<Integer> mAllBadgesId;

    public ProfileStore() {
        mBadgeMap = new SparseArray<>();
        mUserMap = new SparseArray<>();
        mPendingGigsMap = new SparseArray<>();
        mProfileFlagsMap = new SparseArray<>();
        mNotificationPreferences = new ArrayList<>();
        mActivityFeed = new ArrayList<>();

        mAllBadgesId = new ArrayList<>();
    }

    /**
     * Returns null when no profile is stored under this id, including after resetStore.
     */
    public Profile getProfile(int profileId) {
        return mUserMap.get(profileId);
    }

    /**
     * Stores under the profile's own id, replacing any earlier entry with that id.
     */
    public void updateProfile(Profile profile) {
        mUserMap.put(profile.getId(), profile);
    }

    public Badge getBadge(int badgeId) {
        return mBadgeMap.get(badgeId);
    }

    /**
     * The id list is cleared but the map is not, so a badge missing from the new list stays
     * readable through getBadge while dropping out of getAllBadgesId. An id given twice is listed
     * twice, while the map keeps the later badge.
     */
    public void updateAllBadges(List<Badge> badges) {
        mAllBadgesId.clear();
        for (Badge badge : badges) {
            mBadgeMap.put(badge.getId(), badge);
            mAllBadgesId.add(badge.getId());
        }
    }

    public List<GigSummary> getPendingGigs(int id) {
        return mPendingGigsMap.get(id);
    }

    /**
     * Stores the list reference as given; a later call with the same id replaces it.
     */
    public void setPendingGigs(int id, List<GigSummary> gigSummaryList) {
        mPendingGigsMap.put(id, gigSummaryList);
    }

    public void setNotificationPreferences(List<NotificationPreference> notificationPreferences) {
        mNotificationPreferences = notificationPreferences;
    }

    /**
     * Removes the first stored preference equal to the new one by NotificationPreference.equals,
     * then puts the new one at the end of the list; with no match it just appends.
     */
    public void addNotificationPreference(NotificationPreference notificationPreference) {
        NotificationPreference oldPreference = getNotificationPreference(notificationPreference);
        if(oldPreference != null) {
            mNotificationPreferences.remove(oldPreference);
        }
        mNotificationPreferences.add(notificationPreference);
    }

    public void deleteNotificationPreference(int notificationPreferenceId) {
        for (NotificationPreference notificationPreference : mNotificationPreferences) {
            // Only the first preference with a matching id is removed; breaking right after remove
            // stops iterating a list that was just changed, which for an ArrayList would throw
            // ConcurrentModificationException.
            if(notificationPreference.getId() == notificationPreferenceId) {
                mNotificationPreferences.remove(notificationPreference);
                break;
            }
        }
    }

    public List<NotificationPreference> getNotificationPreferences() {
        return mNotificationPreferences;
    }

    public NotificationPreference getNotificationPreference(NotificationPreference newPreference) {
        // The null check covers a null list stored through setNotificationPreferences; the method
        // then returns null, as it does when nothing matches.
        if(mNotificationPreferences != null && !mNotificationPreferences.isEmpty()) {
            for (NotificationPreference notificationPreference : mNotificationPreferences) {
                if(notificationPreference.equals(newPreference)) {
                    return notificationPreference;
                }
            }
        }
        return null;
    }

    public ProximityAlert getProfileProximityAlert() {
        return mProximityAlert;
    }

    public void setProfileProximityAlert(ProximityAlert proximityAlert) {
        this.mProximityAlert = proximityAlert;
    }

    /**
     * Any page other than 1, including 0, appends into the current list, which after a page-1 call
     * is the caller's own list object, so that caller's list grows too.
     */
    public void setActivityFeed(List<Notification> activityFeed, int page) {
        // the first page replaces the feed, later pages are appended
        if(page == 1) {
            mActivityFeed = activityFeed;
        } else {
            mActivityFeed.addAll(activityFeed);
        }
    }

    public List<Integer> getAllBadgesId() {
        return mAllBadgesId;
    }

    public void resetStore() {
        mUserMap = new SparseArray<>();
        mPendingGigsMap = new SparseArray<>();
        mProfileFlagsMap = new SparseArray<>();
        mNotificationPreferences = new ArrayList<>();
        mProximityAlert = null;
        mActivityFeed = new ArrayList<>();
    }
}
