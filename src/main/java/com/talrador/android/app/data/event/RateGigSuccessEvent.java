/*
 * Gig-scoped success event whose only data is the gig id handed to the GigRelatedSuccessEvent
 * constructor.
 */
package com.talrador.android.app.data.event;

public class RateGigSuccessEvent extends GigRelatedSuccessEvent {

    public RateGigSuccessEvent(int gigId) {
        super(gigId);
    }
}
