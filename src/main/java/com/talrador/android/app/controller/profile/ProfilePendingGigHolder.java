/*
 * Row for one pending gig, whose root view is a GigSummaryView; bind fills it with the summary and
 * sends taps on the whole row to the given listener.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.view.GigSummaryView;

/**
 * View holder for a Pending Gig summary
 */
public class ProfilePendingGigHolder extends RecyclerView.ViewHolder {

    private GigSummaryView mGigSummaryView;

    public ProfilePendingGigHolder(View v) {
        super(v);

        mGigSummaryView = (GigSummaryView) v;

    }

    public void bind(GigSummary gigSummary, View.OnClickListener clickListener) {
        mGigSummaryView.setGigSummary(gigSummary);
        // Set on every bind because holders are recycled; passing null removes any earlier click
        // handler.
        mGigSummaryView.setOnClickListener(clickListener);
    }
}
