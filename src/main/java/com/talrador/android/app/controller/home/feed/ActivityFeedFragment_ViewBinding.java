/*
 * Connects ActivityFeedFragment to its layout. The constructor fills the recycler, swipe and
 * empty-view fields and wires the two empty-state buttons to the fragment's click handlers. The
 * target and both buttons are kept so that unbind can clear the fields and detach the listeners.
 * Unbind may run only once, because a second call throws IllegalStateException.
 */
package com.talrador.android.app.controller.home.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * Helper for binding the fields and click events for {@link ActivityFeedFragment}
 */
public class ActivityFeedFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind nulls it to mark the bindings cleared.
     */
    private ActivityFeedFragment target;
    /**
     * Kept only to remove the listeners on unbind, because these buttons have no fragment field.
     */
    private View sendSomethingClickView;
    private View browseGigsClickView;

    public ActivityFeedFragment_ViewBinding(final ActivityFeedFragment target, View source) {
        this.target = target;
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_activity_feed_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_activity_feed_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_activity_feed_empty_linearlayout, "field 'mEmptyView'", RelativeLayout.class);
        // The description mentions only a method because the button is a click target with no
        // field. ButterKnife uses this text if the ID is missing.
        view = Utils.findRequiredView(source, R.id.fragment_activity_feed_send_something_button, "method 'onSendSomethingClick'");
        sendSomethingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendSomethingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_activity_feed_browse_gigs_button, "method 'onBrowseGigsClick'");
        browseGigsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBrowseGigsClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityFeedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before clearing so a repeated unbind fails at the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyView = null;

        // Removing the listeners drops the captured fragment reference from the button views.
        sendSomethingClickView.setOnClickListener(null);
        sendSomethingClickView = null;
        browseGigsClickView.setOnClickListener(null);
        browseGigsClickView = null;
    }
}
