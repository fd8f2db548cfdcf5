package com.talrador.android.app.data.event;

/**
 * The event indicating the user profile has been retrieved successfully.
 */
public class LoadProfileSuccessEvent extends TalradorEvent {
    /**
     * Only the profile id is sent; the profile data is not carried.
     */
    private int mProfileId;

    public LoadProfileSuccessEvent(int profileId) {

        mProfileId = profileId;
    }

    public int getProfileId() {
        return mProfileId;
    }
}
