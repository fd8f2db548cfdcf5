package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.Trip;

import java.util.List;

/**
 * The event indicating the list of {@code Trip} has been retrieved successfully.
 */
public class LoadTripsSuccessEvent extends TalradorEvent {

    private List<Trip> mTrips;
    private Trip mHomeWardTrip;

    /**
     * The second argument becomes the homeward trip, held apart from the trip list.
     */
    public LoadTripsSuccessEvent(List<Trip> trips, Trip trip) {

        mTrips = trips;
        mHomeWardTrip = trip;
    }

    public Trip getHomeWardTrip() {
        return mHomeWardTrip;
    }

    public List<Trip> getTrips() {
        return mTrips;
    }
}
