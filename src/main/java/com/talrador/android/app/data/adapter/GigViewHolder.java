/*
 * Holds one GigSummaryView row and reports taps on it with the bound gig summary. The three
 * bindGig overloads build on each other. The gig-type one sets the type and lite mode, then calls
 * the separator one. That calls the base one, which fills the view, the status text, the
 * accessibility description and the draft look.
 */
package com.talrador.android.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.view.GigSummaryView;

public class GigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private GigSummaryView mGigSummaryView;
    private GigClickListener mGigClickListener;
    private GigSummary mGigSummary;

    GigViewHolder(View itemView, GigClickListener gigListener) {
        super(itemView);
        mGigClickListener = gigListener;
        mGigSummaryView = (GigSummaryView) itemView;
        mGigSummaryView.setOnClickListener(this);
        mGigSummaryView.setLongClickable(true);
    }

    public void bindGig(Context context, GigSummary gigSummary, boolean showGigStatus) {
        mGigSummary = gigSummary;
        mGigSummaryView.setGigSummary(mGigSummary, true, true);
        mGigSummaryView.showGigStatusTextView(showGigStatus);
        // The description is the heading text for the gig's status, so getStatus must not return
        // null here.
        mGigSummaryView.setContentDescription(context.getString(gigSummary.getStatus().getHeadingResId()));
        if (gigSummary.isSaved() && gigSummary.getDistance() == 0.0) {
            // A saved gig without a distance is shown as a draft.
            mGigSummaryView.setDraftMode();
        }
    }

    public void bindGig(Context context, GigSummary gigSummary, boolean showGigStatus, boolean showSeparator) {
        bindGig(context, gigSummary, showGigStatus);
        mGigSummaryView.showSeparator(showSeparator);
    }

    public void bindGig(Context context, GigSummary gigSummary, NewMyGigsFragment.GigType gigType) {
        // Type and lite mode are applied before the shared bind code runs setGigSummary.
        mGigSummaryView.setGigType(gigType);
        mGigSummaryView.setLiteMode();
        bindGig(context, gigSummary, true, true);
    }

    @Override
    public void onClick(View view) {
        if (mGigClickListener != null) {
            // Reports the summary bound last, or null if the row is tapped before any bind.
            mGigClickListener.onGigClick(mGigSummary);
        }
    }

    public interface GigClickListener {
        void onGigClick(GigSummary gigSummary);
    }

}
