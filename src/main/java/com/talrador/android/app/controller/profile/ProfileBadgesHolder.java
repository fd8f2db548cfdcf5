package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.view.ProfileBadgesView;

/**
 * View holder for the badges row
 */
public class ProfileBadgesHolder extends RecyclerView.ViewHolder {

    private ProfileBadgesView mProfileBadgesView;

    public ProfileBadgesHolder(View itemView) {
        super(itemView);

        // Throws ClassCastException unless itemView is a ProfileBadgesView.
        mProfileBadgesView = (ProfileBadgesView) itemView;
    }

    /**
     * The listener goes on the view's "view all" button.
     */
    public void bind(BadgesDataHolder badgesDataHolder, View.OnClickListener viewAllClickListener) {
        mProfileBadgesView.setBadgeDataHolder(badgesDataHolder);
        mProfileBadgesView.setClickBadgesListListener(viewAllClickListener);
    }
}
