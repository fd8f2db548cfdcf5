/*
 * TalradorEvent subclass that stores the int trip id passed to its constructor.
 */
package com.talrador.android.app.data.event;

public class TripUpdatedFailureEvent extends TalradorEvent {
    private int mTripId;

    public TripUpdatedFailureEvent(int tripId) {
        mTripId = tripId;
    }
}
