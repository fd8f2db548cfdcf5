/*
 * Holds nothing but the gig id passed to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class BidRejectFailureEvent extends GigRelatedFailureEvent {
    public BidRejectFailureEvent(int gigId) {
        super(gigId);
    }
}
