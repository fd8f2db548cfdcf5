/*
 * Gig-related success type whose only constructor passes the gig id upward.
 */
package com.talrador.android.app.data.event;

public class BidCancelSuccessEvent extends GigRelatedSuccessEvent {
    public BidCancelSuccessEvent(int gigId) {
        super(gigId);
    }
}
