/*
 * Success event that just hands its gig id to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class BidAcceptSuccessEvent extends GigRelatedSuccessEvent {
    public BidAcceptSuccessEvent(int gigId) {
        super(gigId);
    }
}
