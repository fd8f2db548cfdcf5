package com.talrador.android.app.data.event;

public class LoadCommentsFailureEvent extends GigRelatedFailureEvent {
    /**
     * Carries the id of the gig whose comments failed to load.
     */
    public LoadCommentsFailureEvent(int gigId) {
        super(gigId);
    }
}
