package com.talrador.android.app.data.event;

/**
 * Only the gig id is sent; the summary itself is kept by the data manager.
 */
public class LoadGigSummarySuccessEvent extends TalradorEvent {

    private int mGigId;

    public LoadGigSummarySuccessEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
