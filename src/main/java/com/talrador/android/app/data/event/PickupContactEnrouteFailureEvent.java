package com.talrador.android.app.data.event;

/**
 * Notify the failure to send "enroute" status for pickup contact.
 */
public class PickupContactEnrouteFailureEvent extends GigRelatedFailureEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected PickupContactEnrouteFailureEvent() {
        super(0);
    }
}
