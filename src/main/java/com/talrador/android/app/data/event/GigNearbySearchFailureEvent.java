package com.talrador.android.app.data.event;

/**
 * The event indicating a search for gigs nearby failed or brought no gigs.
 */
public class GigNearbySearchFailureEvent extends GigSearchFailureEvent {

    public GigNearbySearchFailureEvent(Reason reason) {
        super(reason);
    }
}
