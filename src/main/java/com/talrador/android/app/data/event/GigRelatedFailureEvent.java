package com.talrador.android.app.data.event;

/**
 * Base of the failure events that concern one gig, so screens can ignore those of other gigs.
 */
public class GigRelatedFailureEvent extends TalradorFailureEvent {

    private int mGigId;

    public GigRelatedFailureEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
