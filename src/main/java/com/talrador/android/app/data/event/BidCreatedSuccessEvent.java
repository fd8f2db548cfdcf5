/*
 * Adds nothing to GigRelatedSuccessEvent beyond a constructor taking the gig id.
 */
package com.talrador.android.app.data.event;

/**
 * bid created success event
 */
public class BidCreatedSuccessEvent extends GigRelatedSuccessEvent {
    public BidCreatedSuccessEvent(int gigId) {
        super(gigId);
    }
}
