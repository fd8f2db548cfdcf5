/*
 * Holds the row for the notification preference button. The adapter creates a
 * ProfileButtonListItemView for it, and bind sets that view to the notification preference button
 * type, passing null as the second argument.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.view.list.ProfileButtonListItemView;

/**
 * ViewHolder for showing the notification preference button.
 */
public class ProfileNotificationPreferenceHolder extends RecyclerView.ViewHolder {

    private ProfileButtonListItemView mProfileButtonListItemView;

    public ProfileNotificationPreferenceHolder(View itemView) {
        super(itemView);

        // Any view that is not a ProfileButtonListItemView makes this cast throw.
        mProfileButtonListItemView = (ProfileButtonListItemView) itemView;
    }

    public void bind() {
        mProfileButtonListItemView.updateView(ProfileButtonListItemView.ProfileButtonType.PROFILE_BUTTON_NOTIFICATION_PREF, null);
    }
}
