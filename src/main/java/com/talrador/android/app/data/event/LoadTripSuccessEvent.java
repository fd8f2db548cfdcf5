/*
 * Carries the single trip that was loaded, as passed to the constructor.
 */
package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Trip;

public class LoadTripSuccessEvent extends TalradorEvent {

    private Trip mTrip;

    public LoadTripSuccessEvent(Trip trip) {

        mTrip = trip;
    }

    public Trip getTrip() {
        return mTrip;
    }
}
