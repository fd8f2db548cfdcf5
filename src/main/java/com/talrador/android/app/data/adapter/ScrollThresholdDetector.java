/*
 * Watches a RecyclerView as it scrolls and calls back while the visible rows come within a set
 * number of rows of the end, as a trigger for loading more.
 */
package com.talrador.android.app.data.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollThresholdDetector extends RecyclerView.OnScrollListener {

    public interface Callback {
        void scrollThresholdReached();
    }

    private int mThreshold;
    private Callback mCallback;

    public ScrollThresholdDetector(int threshold, Callback callback) {
        mThreshold = threshold;
        mCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager, or this cast fails.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int numItems = layoutManager.getChildCount();
        int totalItems = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Fires on every scroll event while near the end, not just once; for example, 10 visible
        // rows from position 85 with threshold 5 gives 100 >= 100 for 100 items.
        if (numItems + firstVisibleItem + mThreshold >= totalItems) {
            mCallback.scrollThresholdReached();
        }
    }
}
