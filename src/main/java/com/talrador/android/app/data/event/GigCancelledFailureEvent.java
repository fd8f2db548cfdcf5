/*
 * Failure event whose only data is the gig id, held by GigRelatedFailureEvent.
 */
package com.talrador.android.app.data.event;

public class GigCancelledFailureEvent extends GigRelatedFailureEvent {
    public GigCancelledFailureEvent(int gigId) {
        super(gigId);
    }
}
