/*
 * Failure event adding nothing to GigRelatedFailureEvent beyond passing the gig id through.
 */
package com.talrador.android.app.data.event;

public class TalradorEnrouteToDeliveryFailureEvent extends GigRelatedFailureEvent {

    public TalradorEnrouteToDeliveryFailureEvent(int gigId) {
        super(gigId);
    }
}
