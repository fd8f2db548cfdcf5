package com.talrador.android.app.data.event;

/**
 * A link asked to open the detail of a gig; a gig id of 0 means the link named none.
 */
public class LinkDestinationGigDetailEvent extends TalradorEvent {

    private int mGigId;

    public LinkDestinationGigDetailEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
