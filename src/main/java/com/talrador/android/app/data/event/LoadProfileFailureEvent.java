/*
 * A failure event carrying the id of the profile whose load failed, returned unchanged by
 * getProfileId.
 */
package com.talrador.android.app.data.event;

public class LoadProfileFailureEvent extends TalradorFailureEvent {
    private int mProfileId;

    public LoadProfileFailureEvent(int profileId) {

        mProfileId = profileId;
    }

    public int getProfileId() {
        return mProfileId;
    }
}
