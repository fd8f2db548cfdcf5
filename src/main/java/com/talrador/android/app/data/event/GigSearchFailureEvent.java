package com.talrador.android.app.data.event;

/**
 * The event indicating a gig search failed or brought no gigs.
 */
public class GigSearchFailureEvent extends TalradorFailureEvent {

    /**
     * NO_RESULTS_FOUND when the search worked but matched nothing, UNKNOWN when it failed.
     */
    public enum Reason {
        NO_RESULTS_FOUND,
        UNKNOWN,
    }

    private Reason mReason;

    public GigSearchFailureEvent(Reason reason) {
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }
}
