package com.talrador.android.app.data.event;

/**
 * Base of the success events that concern one gig, so screens can ignore those of other gigs.
 */
public class GigRelatedSuccessEvent extends TalradorEvent {

    private int mGigId;

    public GigRelatedSuccessEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
