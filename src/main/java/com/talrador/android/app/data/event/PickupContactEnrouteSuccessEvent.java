package com.talrador.android.app.data.event;

/**
 * Notify that the "enroute" status for pickup contact has been sent.
 */
public class PickupContactEnrouteSuccessEvent extends GigRelatedSuccessEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected PickupContactEnrouteSuccessEvent() {
        super(0);
    }
}
