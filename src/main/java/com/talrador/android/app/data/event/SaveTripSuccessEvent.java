/*
 * Event wrapping one Trip, stored as given by the constructor and returned unchanged by getTrip.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Trip;

public class SaveTripSuccessEvent extends TalradorEvent {
    private Trip mTrip;

    public SaveTripSuccessEvent(Trip trip) {
        mTrip = trip;
    }

    public Trip getTrip() {
        return mTrip;
    }
}
