/*
 * Gig-scoped success event; its only data is the gig id given to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorArrivedAtDeliverySuccessEvent extends GigRelatedSuccessEvent {
    public TalradorArrivedAtDeliverySuccessEvent(int gigId) {
        super(gigId);
    }
}
