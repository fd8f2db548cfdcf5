/*
 * Gig-scoped failure event; its only data is the gig id given to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorArrivedAtDeliveryFailureEvent extends GigRelatedFailureEvent {

    public TalradorArrivedAtDeliveryFailureEvent(int gigId) {
        super(gigId);
    }
}
