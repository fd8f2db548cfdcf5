/*
 * Gig-scoped success event whose only data is the gig id passed to GigRelatedSuccessEvent.
 */
package com.talrador.android.app.data.event;

public class ShowDestinationGigDetailEvent extends GigRelatedSuccessEvent {
    public ShowDestinationGigDetailEvent(int gigId) {
        super(gigId);
    }
}
