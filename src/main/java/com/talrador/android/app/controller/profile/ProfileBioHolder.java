/*
 * Fills the header row of a profile: name, biography, rating, rating count, avatar and two
 * verified marks. Most values come from a Profile, but the caller supplies two of them, the
 * biography already formatted and whether the profile is a verified pet driver.
 */
package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.list.ProfileBioListItemView;

/**
 * View holder for the name, photo and bio row
 */
public class ProfileBioHolder extends RecyclerView.ViewHolder {

    private ProfileBioListItemView mProfileBioListItemView;

    public ProfileBioHolder(View itemView) {
        super(itemView);

        // Throws ClassCastException unless itemView is a ProfileBioListItemView.
        mProfileBioListItemView = (ProfileBioListItemView) itemView;
    }

    /**
     * The preferred name is shown, not the first and last names. The rating arrives as a double
     * and is narrowed to float for the view. The talrador mark comes from the profile, while the
     * pet-driver mark comes only from the argument.
     */
    public void bind(Profile profile, String formattedBio, boolean isPetDriver) {
        mProfileBioListItemView.setName(profile.getPreferredName());
        mProfileBioListItemView.setBiography(formattedBio);
        mProfileBioListItemView.setRating((float) profile.getRating());
        mProfileBioListItemView.setRatingCount(profile.getRatingCount());
        mProfileBioListItemView.setAvatar(profile.getAvatarUrl());
        mProfileBioListItemView.setVerifiedTalrador(profile.isTalrador());
        mProfileBioListItemView.setVerifiedPetDriver(isPetDriver);
    }
}
