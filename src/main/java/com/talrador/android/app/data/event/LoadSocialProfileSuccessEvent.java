/*
 * Carries the social network profile that was loaded. It is stored as passed and returned
 * unchanged by getProfile.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.SocialNetworkProfile;

public class LoadSocialProfileSuccessEvent extends TalradorEvent {
    private SocialNetworkProfile mProfile;

    public LoadSocialProfileSuccessEvent(SocialNetworkProfile profile) {

        mProfile = profile;
    }

    public SocialNetworkProfile getProfile() {
        return mProfile;
    }
}
