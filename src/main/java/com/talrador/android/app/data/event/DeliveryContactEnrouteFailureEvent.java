package com.talrador.android.app.data.event;

/**
 * Notify the failure to send "enroute" status for delivery contact.
 */
public class DeliveryContactEnrouteFailureEvent extends GigRelatedFailureEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected DeliveryContactEnrouteFailureEvent() {
        super(0);
    }
}
