/*
 * Failure event whose sole content is the gig id forwarded to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorEnrouteToPickupFailureEvent extends GigRelatedFailureEvent {

    public TalradorEnrouteToPickupFailureEvent(int gigId) {
        super(gigId);
    }
}
