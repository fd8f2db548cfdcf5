/*
 * TalradorEvent subclass that stores the int trip id passed to its constructor.
 */
package com.talrador.android.app.data.event;

public class TripDeletedFailureEvent extends TalradorEvent {
    private int mTripId;

    public TripDeletedFailureEvent(int tripId) {
        mTripId = tripId;
    }
}
