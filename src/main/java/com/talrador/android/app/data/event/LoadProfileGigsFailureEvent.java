/*
 * A failure event carrying the id of the profile whose gig load failed, returned unchanged by
 * getProfileId.
 */
package com.talrador.android.app.data.event;

public class LoadProfileGigsFailureEvent extends TalradorFailureEvent {
    private int mProfileId;

    public LoadProfileGigsFailureEvent(int profileId) {

        mProfileId = profileId;
    }

    public int getProfileId() {
        return mProfileId;
    }
}
