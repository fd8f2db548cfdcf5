/*
 * Success event that only forwards its gig id to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class AddDeliveryDetailsSuccessEvent extends GigRelatedSuccessEvent {
    public AddDeliveryDetailsSuccessEvent(int gigId) {
        super(gigId);
    }
}
