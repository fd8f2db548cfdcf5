package com.talrador.android.app.data.event;

/**
 * Carries the id of the gig whose comment was deleted.
 */
public class DeleteCommentSuccessEvent extends TalradorEvent {

    private int mGigId;

    public DeleteCommentSuccessEvent(int gigId) {
        mGigId = gigId;
    }

    public int getGigId() {
        return mGigId;
    }
}
