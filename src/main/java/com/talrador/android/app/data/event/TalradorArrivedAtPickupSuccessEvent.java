/*
 * Gig-scoped success event that just forwards its gig id to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorArrivedAtPickupSuccessEvent extends GigRelatedSuccessEvent {
    public TalradorArrivedAtPickupSuccessEvent(int gigId) {
        super(gigId);
    }
}
