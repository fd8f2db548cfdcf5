/*
 * Reports a confirmed delivery, carrying only the gig's id.
 */
package com.talrador.android.app.data.event;

public class ConfirmDeliverySuccessEvent extends GigRelatedSuccessEvent {
    public ConfirmDeliverySuccessEvent(int gigId) {
        super(gigId);
    }
}
