/*
 * Holds the row for the my-dashboard button. The adapter creates a ProfileButtonListItemView for
 * it, and each bind sets that view to the dashboard button type, passing null as the second
 * argument.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.view.list.ProfileButtonListItemView;

/**
 * ViewHolder for showing the my dashboard button.
 */
public class ProfileMyDashboardHolder extends RecyclerView.ViewHolder {

    private ProfileButtonListItemView mProfileButtonListItemView;

    public ProfileMyDashboardHolder(View itemView) {
        super(itemView);

        // The cast throws ClassCastException if any other view is passed.
        mProfileButtonListItemView = (ProfileButtonListItemView) itemView;
    }

    public void bind() {
        mProfileButtonListItemView.updateView(ProfileButtonListItemView.ProfileButtonType.PROFILE_BUTTON_MY_DASHBOARD, null);
    }
}
