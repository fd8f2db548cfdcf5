package com.talrador.android.app.data.event;

/**
 * Notify that the "enroute" status for delivery contact has been sent.
 */
public class DeliveryContactEnrouteSuccessEvent extends GigRelatedSuccessEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected DeliveryContactEnrouteSuccessEvent() {
        super(0);
    }
}
