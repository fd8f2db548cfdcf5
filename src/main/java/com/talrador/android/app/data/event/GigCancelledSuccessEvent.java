/*
 * Success event whose only data is the gig id, held by GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class GigCancelledSuccessEvent extends GigRelatedSuccessEvent {
    public GigCancelledSuccessEvent(int gigId) {
        super(gigId);
    }
}
