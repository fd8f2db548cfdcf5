/*
 * Lists gig summaries of one NewMyGigsFragment.GigType, binding each row in lite mode with that
 * type. Data comes in through refreshAdapter, which for SENDING moves saved gigs to the front,
 * then through reloadAdapter, which either adopts the list or clears it and appends again.
 * appendItems and removeAllItems tell RecyclerView exactly which range changed.
 */
package com.talrador.android.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.view.GigSummaryView;

import java.util.ArrayList;
import java.util.List;

public class NewMyGigsAdapter extends RecyclerView.Adapter<GigViewHolder> {

    private GigViewHolder.GigClickListener mGigClickListener;
    private List<GigSummary> mGigSummaries;
    private NewMyGigsFragment.GigType mGigType;
    private Context mContext;

    public NewMyGigsAdapter(GigViewHolder.GigClickListener gigClickListener,
                            NewMyGigsFragment.GigType gigType) {
        mGigClickListener = gigClickListener;
        mGigType = gigType;
    }

    @Override
    public GigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here for binding, so onBindViewHolder relies on a holder having
        // been created first.
        mContext = parent.getContext();
        GigSummaryView gigSummaryView = new GigSummaryView(mContext);
        gigSummaryView.setAvatarVisible(false);

        return new GigViewHolder(gigSummaryView, mGigClickListener);
    }

    @Override
    public void onBindViewHolder(GigViewHolder holder, int position) {
        holder.bindGig(mContext, mGigSummaries.get(position), mGigType);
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
        if (mGigSummaries == null) {
            // The caller's list is adopted rather than copied, so later appends also grow that
            // list.
            mGigSummaries = gigs;
            notifyDataSetChanged();
        } else {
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

        int itemCount = mGigSummaries.size();
        // The list is nulled before notifying so getItemCount already reports zero; for example, 6
        // rows become a removal of positions 0 to 5.
        mGigSummaries = null;

        notifyItemRangeRemoved(0, itemCount);
    }

    public void refreshAdapter(List<GigSummary> gigs) {
        /* Move the saved (draft) gigs to the top of the sending list. */
        if (mGigType == NewMyGigsFragment.GigType.SENDING) {
            List<GigSummary> drafts = new ArrayList<>();
            for (GigSummary gig : gigs) {
                if (gig.isSaved()) {
                    drafts.add(gig);
                }
            }
            // Drafts and the other gigs keep their relative order; for example, [A, D1, B, D2]
            // becomes [D1, D2, A, B]. This changes the caller's list in place.
            gigs.removeAll(drafts);
            gigs.addAll(0, drafts);
        }
        reloadAdapter(gigs);
    }

    public void reloadAdapter(List<GigSummary> gigSummaries) {
        if (mGigSummaries == null) {
            mGigSummaries = gigSummaries;
            notifyDataSetChanged();
        } else {
            // Clearing and then appending reports a removal and an insert rather than a full
            // redraw; an empty new list leaves the adapter with no list at all.
            removeAllItems();
            appendItems(gigSummaries);
        }
    }
}
