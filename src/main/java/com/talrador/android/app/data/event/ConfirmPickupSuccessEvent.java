/*
 * Success event whose only data is the gig id, held by GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class ConfirmPickupSuccessEvent extends GigRelatedSuccessEvent {
    public ConfirmPickupSuccessEvent(int gigId) {
        super(gigId);
    }
}
