package com.talrador.android.app.data.event;

/**
 * Notify the failure to send "arrived" status for pickup contact.
 */
public class PickupContactArrivedFailureEvent extends GigRelatedFailureEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected PickupContactArrivedFailureEvent() {
        super(0);
    }
}
