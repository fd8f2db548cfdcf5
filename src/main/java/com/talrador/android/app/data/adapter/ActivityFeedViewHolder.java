/*
 * Holds one ActivityFeedView row. bindFeed remembers the notification and fills the view, and a
 * tap on the row reports that notification to the listener, if one was given.
 */
package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.Notification;
import com.talrador.android.app.view.ActivityFeedView;

public class ActivityFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ActivityFeedView mActivityFeedView;
    private Notification mNotification;
    private FeedClickListener mFeedClickListener;

    public ActivityFeedViewHolder(View itemView, FeedClickListener listener) {
        super(itemView);
        mFeedClickListener = listener;
        // The item view must be an ActivityFeedView, which is what ActivityFeedAdapter creates.
        mActivityFeedView = (ActivityFeedView) itemView;
        mActivityFeedView.setOnClickListener(this);
    }

    public void bindFeed(Notification notification) {
        mNotification = notification;
        mActivityFeedView.setupView(mNotification);
    }

    @Override
    public void onClick(View view) {
        if (mFeedClickListener != null) {
            // Reports the notification bound last, so a recycled holder reports its current row.
            mFeedClickListener.onFeedClicked(mNotification);
        }
    }

    public interface FeedClickListener {
        void onFeedClicked(Notification notification);
    }
}
