/*
 * TalradorEvent subclass that stores the int passed to its constructor in mTrip.
 */
package com.talrador.android.app.data.event;

public class TripDeletedSuccessEvent extends TalradorEvent {

    private int mTrip;

    public TripDeletedSuccessEvent(int trip) {
        mTrip = trip;
    }
}
