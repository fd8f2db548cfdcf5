/*
 * Success event whose sole content is the gig id forwarded to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class TalradorEnrouteToPickupSuccessEvent extends GigRelatedSuccessEvent {
    public TalradorEnrouteToPickupSuccessEvent(int gigId) {
        super(gigId);
    }
}
