/*
 * Gig-scoped failure event whose only data is the gig id handed to the GigRelatedFailureEvent
 * constructor.
 */
package com.talrador.android.app.data.event;

public class RateGigFailureEvent extends GigRelatedFailureEvent {

    public RateGigFailureEvent(int gigId) {
        super(gigId);
    }
}
