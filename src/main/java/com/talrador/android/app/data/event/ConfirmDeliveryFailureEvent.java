/*
 * Failure event carrying only a gig id, forwarded to GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class ConfirmDeliveryFailureEvent extends GigRelatedFailureEvent {
    public ConfirmDeliveryFailureEvent(int gigId) {
        super(gigId);
    }
}
