package com.talrador.android.app.data.event;

/**
 * Carries the id of the gig whose comment could not be deleted.
 */
public class DeleteCommentFailureEvent extends TalradorFailureEvent {

    private int mGigId;

    public DeleteCommentFailureEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
