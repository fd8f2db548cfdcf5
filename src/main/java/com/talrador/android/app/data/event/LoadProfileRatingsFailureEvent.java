/*
 * A failure event that stores the id of the profile whose ratings failed to load.
 */
package com.talrador.android.app.data.event;

public class LoadProfileRatingsFailureEvent extends TalradorFailureEvent {
    private int mProfileId;

    public LoadProfileRatingsFailureEvent(int profileId) {

        mProfileId = profileId;
    }
}
