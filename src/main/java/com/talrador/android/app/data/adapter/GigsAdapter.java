package com.talrador.android.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.view.GigSummaryView;

import java.util.List;

/**
 * Rows hide the avatar and gig status but show a separator.
 */
public class GigsAdapter extends RecyclerView.Adapter<GigViewHolder> {

    private GigViewHolder.GigClickListener mGigClickListener;
    private List<GigSummary> mGigSummaries;
    private Context mContext;

    public GigsAdapter(GigViewHolder.GigClickListener gigListener) {
        mGigClickListener = gigListener;
    }

    @Override
    public GigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken when a holder is created. Binding always follows creation, so it is
        // set before onBindViewHolder uses it.
        mContext = parent.getContext();
        GigSummaryView gigSummaryView = new GigSummaryView(mContext);
        gigSummaryView.setAvatarVisible(false);

        return new GigViewHolder(gigSummaryView, mGigClickListener);
    }

    @Override
    public void onBindViewHolder(GigViewHolder holder, int position) {
        holder.bindGig(mContext, mGigSummaries.get(position), false, true);
    }

    @Override
    public int getItemCount() {
        return mGigSummaries != null ? mGigSummaries.size() : 0;
    }

    /**
     * Appends items to the end of the list of gigs handled by this adapter. If the gig summary
     * list has never been instantiated the function handles that case. Additionally, the parameter
     * list does not need to be instantiated.
     *
     * @param gigs
     */
    public void appendItems(List<GigSummary> gigs) {
        if (gigs == null || gigs.isEmpty()) {
            return;
        }
        // On the first append, the caller's list itself is kept, so later appends add to that
        // list.
        if (mGigSummaries == null) {
            mGigSummaries = gigs;
            notifyDataSetChanged();
        } else {
            // The old size is the start of the inserted range. For example, 10 gigs plus 10 gives
            // an insert at 10 of 10 items.
            int listSize = mGigSummaries.size();
            int numItems = gigs.size();
            mGigSummaries.addAll(gigs);
            notifyItemRangeInserted(listSize, numItems);
        }
    }

    public void removeAllItems() {
        if (mGigSummaries == null) {
            return;
        }

        // The count is read before the list is cleared, so the removal covers every old row while
        // getItemCount already returns 0.
        int itemCount = mGigSummaries.size();
        mGigSummaries = null;

        notifyItemRangeRemoved(0, itemCount);
    }
}
