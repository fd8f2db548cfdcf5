package com.talrador.android.app.data.event;

/**
 * The event indicating a gig image has been deleted on the server.
 */
public class GigImageDeleteSuccessEvent extends TalradorEvent {

    private int mGigImageId;

    public GigImageDeleteSuccessEvent(int gigImageId) {
        mGigImageId = gigImageId;
    }

    public int getGigImageId() {
        return mGigImageId;
    }
}
