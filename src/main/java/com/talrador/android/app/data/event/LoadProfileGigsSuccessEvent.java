package com.talrador.android.app.data.event;

/**
 * The event indicating the gig history of the user has been retrieved successfully.
 */
public class LoadProfileGigsSuccessEvent extends TalradorEvent {
    /**
     * Only the profile id travels with the event; the gig history is not included.
     */
    private int mProfileId;

    public LoadProfileGigsSuccessEvent(int profileId) {

        mProfileId = profileId;
    }

    public int getProfileId() {
        return mProfileId;
    }
}
