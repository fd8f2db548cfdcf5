/*
 * Carries one page of notifications, the page's number and a flag for whether more pages remain.
 * The list is stored as passed, not copied.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Notification;

import java.util.List;

public class ActivityFeedSuccessEvent extends TalradorEvent {

    private List<Notification> mNotifications;
    private int mPageNumber;
    private boolean mHasMoreFeed;

    public ActivityFeedSuccessEvent(List<Notification> notifications, int pageNumber, boolean hasMoreFeed) {
        mNotifications = notifications;
        mPageNumber = pageNumber;
        mHasMoreFeed = hasMoreFeed;
    }

    public List<Notification> getNotifications() {
        return mNotifications;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public boolean hasMoreFeed() {
        return mHasMoreFeed;
    }

}
