/*
 * Contract for trip storage: loaded trips with a separate home-ward trip, a chosen destination
 * trip, a persisted trip history, and a reset.
 */
package com.talrador.android.app.data.trip;

import com.talrador.android.app.data.model.Trip;

import java.util.List;

public interface TripStore {

    void saveLoadedTrips(List<Trip> loadedTrips);

    Trip getHomeWardTrip();

    List<Trip> getLoadedTrips();

    void setDestinationTrip(Trip trip);

    Trip getDestinationTrip();

    void saveTripHistory(Trip trip);

    List<Trip> getTripHistory();

    void deleteTripHistory(Trip trip);

    void resetStore();

}
