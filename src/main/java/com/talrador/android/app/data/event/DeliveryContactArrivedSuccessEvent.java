package com.talrador.android.app.data.event;

/**
 * Notify that the "arrived" status for delivery contact has been sent.
 */
public class DeliveryContactArrivedSuccessEvent extends GigRelatedSuccessEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected DeliveryContactArrivedSuccessEvent() {
        super(0);
    }
}
