/*
 * Gig-related failure type; its sole constructor forwards the gig id.
 */
package com.talrador.android.app.data.event;

public class BidCancelFailureEvent extends GigRelatedFailureEvent {
    public BidCancelFailureEvent(int gigId) {
        super(gigId);
    }
}
