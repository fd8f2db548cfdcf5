/*
 * Failure event that only passes its gig id to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class BidAcceptFailureEvent extends GigRelatedFailureEvent {
    public BidAcceptFailureEvent(int gigId) {
        super(gigId);
    }
}
