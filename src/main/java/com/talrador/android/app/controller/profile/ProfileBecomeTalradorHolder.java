/*
 * Wraps a profile list row whose view must be a ProfileButtonListItemView. Its bind hands the
 * profile to that view with the PROFILE_BUTTON_TALRADOR type, and the view decides what the button
 * shows.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.list.ProfileButtonListItemView;

/**
 * ViewHolder for showing the become a driver button.
 */
public class ProfileBecomeTalradorHolder extends RecyclerView.ViewHolder {

    private ProfileButtonListItemView mProfileButtonListItemView;

    public ProfileBecomeTalradorHolder(View itemView) {
        super(itemView);

        // Throws ClassCastException unless itemView is a ProfileButtonListItemView.
        mProfileButtonListItemView = (ProfileButtonListItemView) itemView;
    }

    /**
     * Each call redraws the row from the given profile, because the holder keeps nothing between
     * binds but the view.
     */
    public void bind(Profile profile) {
        mProfileButtonListItemView.updateView(ProfileButtonListItemView.ProfileButtonType.PROFILE_BUTTON_TALRADOR, profile);
    }
}
