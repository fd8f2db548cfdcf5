/*
 * Success event adding nothing to GigRelatedSuccessEvent beyond passing the gig id through.
 */
package com.talrador.android.app.data.event;

public class TalradorEnrouteToDeliverySuccessEvent extends GigRelatedSuccessEvent {

    public TalradorEnrouteToDeliverySuccessEvent(int gigId) {
        super(gigId);
    }
}
