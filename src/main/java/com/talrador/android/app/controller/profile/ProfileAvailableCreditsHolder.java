package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.view.list.AvailableCreditsListItemView;

/**
 * View holder for the available credits row
 */
public class ProfileAvailableCreditsHolder extends RecyclerView.ViewHolder {

    private AvailableCreditsListItemView mAvailableCreditsListItemView;

    public ProfileAvailableCreditsHolder(View itemView) {
        super(itemView);

        // Throws ClassCastException unless itemView is an AvailableCreditsListItemView.
        mAvailableCreditsListItemView = (AvailableCreditsListItemView) itemView;
    }

    public void bind(int credits) {
        mAvailableCreditsListItemView.setCredits(credits);
    }
}
