/*
 * Event wrapping one Trip reference, set in the constructor and returned unchanged, without
 * copying, by getTrip.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Trip;

public class ShowDestinationTripMapEvent extends TalradorEvent {
    private Trip mTrip;

    public ShowDestinationTripMapEvent(Trip trip) {
        mTrip = trip;
    }

    public Trip getTrip() {
        return mTrip;
    }
}
