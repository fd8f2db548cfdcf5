/*
 * Keeps trip state in two layers. In memory it holds the loaded trips, split into one home-ward
 * trip and a list of the rest, plus a chosen destination. It also keeps a trip history as a JSON
 * string in PreferenceStore. The history methods read that string, turn it into a list of Trip
 * through Gson, change it and write it back whole, so each call sees the last saved copy.
 */
package com.talrador.android.app.data.trip;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.preferences.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Instrumented
public class LiveTripStore extends DataStore implements TripStore {
    private static final String TAG = "LiveTripStore";

    private Gson mGson;
    private PreferenceStore mPreferenceStore;

    private Trip mHomeWardTrip;
    private ArrayList<Trip> mSavedTrips;
    private Trip mDestinationTrip;

    @Inject
    public LiveTripStore(Gson gson, PreferenceStore preferenceStore) {
        mGson = gson;
        mPreferenceStore = preferenceStore;
        mSavedTrips = new ArrayList<Trip>();
    }

    @Override
    public void saveLoadedTrips(List<Trip> loadedTrips) {
        // Clear current trips
        mSavedTrips.clear();
        mHomeWardTrip = null;

        for (Trip trip : loadedTrips) {

            // Category match ignores case; if several trips are home, the last one wins.
            if (trip.getCategory().equalsIgnoreCase("home")) {
                // We found home ward trip put it in memory
                mHomeWardTrip = trip;
            }
            else {
                mSavedTrips.add(trip);
            }
        }
    }

    @Override
    public void saveTripHistory(Trip trip) {
        Type listType = new TypeToken<List<Trip>>() {}.getType();
        List<Trip> tripHistory = GsonInstrumentation.fromJson(mGson, mPreferenceStore
                .getTripHistory(), listType);

        // A missing history comes back as null, so the first save starts an empty list.
        if(null==tripHistory){
            tripHistory = new ArrayList<Trip>();
        }

        // Any entry that isSameTrip matches makes the call a no-op, keeping the history free of
        // repeats.
        for(Trip savedTrip : tripHistory){
            if(savedTrip.isSameTrip(trip)){
                return;
            }
        }

        // Newest first: saving C on history [A, B] stores [C, A, B].
        tripHistory.add(0, trip);

        mPreferenceStore.saveTripHistory(GsonInstrumentation.toJson(mGson, tripHistory));
    }

    @Override
    public List<Trip> getTripHistory() {
        Type listType = new TypeToken<List<Trip>>() {}.getType();
        return GsonInstrumentation.fromJson(mGson, mPreferenceStore.getTripHistory(), listType);
    }

    @Override
    public void deleteTripHistory(Trip trip){
        Type listType = new TypeToken<List<Trip>>() {}.getType();
        List<Trip> tripHistory = GsonInstrumentation.fromJson(mGson, mPreferenceStore.getTripHistory(), listType);

        if(null==tripHistory){
            return;
        }

        // Matches are collected first and removed after the loop, because removing inside a
        // for-each over the list would throw ConcurrentModificationException.
        List<Trip> tripsToDelete = new ArrayList<Trip>();

        for(Trip savedTrip : tripHistory){
            if(savedTrip.isSameTrip(trip)){
                tripsToDelete.add(savedTrip);
            }
        }

        if(!tripsToDelete.isEmpty()){
            tripHistory.removeAll(tripsToDelete);
        }

        // Writes the list back even when nothing matched.
        mPreferenceStore.saveTripHistory(GsonInstrumentation.toJson(mGson, tripHistory));
    }

    @Override
    public Trip getHomeWardTrip() {
        return mHomeWardTrip;
    }

    @Override
    public List<Trip> getLoadedTrips() {
        // Returns the live list itself, so a later saveLoadedTrips or resetStore clears what
        // callers hold.
        return mSavedTrips;
    }

    @Override
    public void setDestinationTrip(Trip trip) {
        mDestinationTrip = trip;
    }

    @Override
    public Trip getDestinationTrip() {
        return mDestinationTrip;
    }

    @Override
    public void resetStore() {
        // The destination trip and the stored history survive a reset.
        mHomeWardTrip = null;
        mSavedTrips.clear();
    }

}
