/*
 * Its one constructor takes a gig id and hands it to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class BidRejectSuccessEvent extends GigRelatedSuccessEvent {
    public BidRejectSuccessEvent(int gigId) {
        super(gigId);
    }
}
