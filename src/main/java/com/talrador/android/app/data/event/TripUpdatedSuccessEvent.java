/*
 * Event wrapping one Trip, set by the constructor and returned unchanged by getTrip.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Trip;

public class TripUpdatedSuccessEvent extends TalradorEvent {

    private Trip mTrip;

    public TripUpdatedSuccessEvent(Trip trip) {
        mTrip = trip;
    }

    public Trip getTrip() {
        return mTrip;
    }
}
