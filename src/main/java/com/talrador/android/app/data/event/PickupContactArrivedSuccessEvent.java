package com.talrador.android.app.data.event;

/**
 * Notify that the "arrived" status for pickup contact has been sent.
 */
public class PickupContactArrivedSuccessEvent extends GigRelatedSuccessEvent {
    /**
     * Protected: only same-package code or subclasses construct it; the base gets zero.
     */
    protected PickupContactArrivedSuccessEvent() {
        super(0);
    }
}
