package com.talrador.android.app.data.event;

/**
 * Carries the id of the gig whose cancellation fee could not be loaded.
 */
public class GigCancellationFeeFailureEvent extends TalradorFailureEvent {

    private int mGigId;

    public GigCancellationFeeFailureEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
