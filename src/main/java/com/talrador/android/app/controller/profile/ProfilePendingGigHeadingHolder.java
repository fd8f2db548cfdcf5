/*
 * Header row above the pending gigs. The holder's root view is itself the header view, and bind
 * sets its title from a string resource using the context kept by the constructor.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.R;
import com.talrador.android.app.view.list.HeaderListItemView;

/**
 * View holder for Pending Gig Heading
 */
public class ProfilePendingGigHeadingHolder extends RecyclerView.ViewHolder {

    private HeaderListItemView mHeaderListItemView;

    private Context mContext;

    public ProfilePendingGigHeadingHolder(View v) {
        super(v);

        mContext = v.getContext();
        // Throws ClassCastException unless the inflated root view is a HeaderListItemView.
        mHeaderListItemView = (HeaderListItemView)v;
    }

    public void bind() {
        mHeaderListItemView.setTitle(mContext.getString(R.string.profile_gig_heading));
    }
}
