package com.talrador.android.app.data.event;

/**
 * Carries the id of the gig whose summary failed to load.
 */
public class LoadGigSummaryFailureEvent extends TalradorFailureEvent {

    private int mGigId;

    public LoadGigSummaryFailureEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
