package com.talrador.android.app.data.event;

public class CreateGigSuccessEvent extends GigRelatedSuccessEvent {
    /**
     * Carries the id of the gig just created or updated.
     */
    public CreateGigSuccessEvent(int gigId) {
        super(gigId);
    }
}
