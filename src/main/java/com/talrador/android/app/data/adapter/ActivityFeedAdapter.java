/*
 * Fills a RecyclerView with notifications, building one ActivityFeedView per row and giving each
 * ActivityFeedViewHolder the shared click listener. The constructor keeps the caller's list as is.
 * refreshList swaps in a fresh copy and redraws every row, while appendItems adds to the end and
 * reports only the inserted range.
 */
package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrador.android.app.data.model.Notification;
import com.talrador.android.app.view.ActivityFeedView;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedAdapter extends RecyclerView.Adapter<ActivityFeedViewHolder> {

    private List<Notification> mNotifications;
    private ActivityFeedViewHolder.FeedClickListener mFeedClickListener;

    public ActivityFeedAdapter(List<Notification> notifications, ActivityFeedViewHolder.FeedClickListener listener) {
        mNotifications = notifications;
        mFeedClickListener = listener;
    }

    @Override
    public ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityFeedView view = new ActivityFeedView(parent.getContext());

        return new ActivityFeedViewHolder(view, mFeedClickListener);
    }

    @Override
    public void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        holder.bindFeed(mNotifications.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor counts as empty.
        return mNotifications != null ? mNotifications.size() : 0;
    }

    public void refreshList(List<Notification> notifications) {
        // Copying keeps the caller's later edits out of the adapter; a null argument fails on
        // addAll.
        mNotifications = new ArrayList<>();
        mNotifications.addAll(notifications);
        notifyDataSetChanged();
    }

    public void appendItems(List<Notification> notifications) {
        if (notifications == null || notifications.isEmpty()) {
            return;
        }

        // Needs mNotifications to be non-null, for example after refreshList; with 5 rows and 3
        // new ones, positions 5 to 7 are reported as inserted.
        int listSize = mNotifications.size();
        int numItems = notifications.size();
        mNotifications.addAll(notifications);
        notifyItemRangeInserted(listSize, numItems);
    }
}
