package com.talrador.android.app.data.event;

/**
 * Notify the failure to send "arrived" status for delivery contact.
 */
public class DeliveryContactArrivedFailureEvent extends GigRelatedFailureEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected DeliveryContactArrivedFailureEvent() {
        super(0);
    }
}
