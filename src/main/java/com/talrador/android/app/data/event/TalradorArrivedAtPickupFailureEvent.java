/*
 * Gig-scoped failure event that just forwards its gig id to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorArrivedAtPickupFailureEvent extends GigRelatedFailureEvent {

    public TalradorArrivedAtPickupFailureEvent(int gigId) {
        super(gigId);
    }
}
