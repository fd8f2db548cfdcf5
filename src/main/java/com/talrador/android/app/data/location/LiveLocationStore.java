/*
 * Keeps the recent pickup and delivery lists, read as JSON strings from PreferenceStore and
 * decoded with Gson, plus a current location with an expiry time. The constructor loads both lists
 * at once. The getters reload a list from preferences whenever the cached one is null or empty,
 * and return copies so callers cannot change the cache.
 */
package com.talrador.android.app.data.location;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.preferences.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Location store backed by the recent pickup and delivery locations saved in preferences.
 */
public class LiveLocationStore extends DataStore implements LocationStore {
    private static final String TAG = "LiveLocationStore";
    private Gson mGson;
    private PreferenceStore mPreferenceStore;
    private List<String> mGeoHashes;

    private List<NamedLocation> mRecentPickupLocations;
    private List<NamedLocation> mRecentDeliveryLocations;

    /**
     * mCurrentLocation is returned only while this time is set and not yet past.
     */
    private DateTime mCurrentLocationExpirationTime;
    private NamedLocation mCurrentLocation;

    @Inject
    public LiveLocationStore(Gson gson, PreferenceStore preferenceStore) {
        mGson = gson;
        mPreferenceStore = preferenceStore;
        initLocallySavedRecentLocations();
    }

    @Override
    public void setCurrentLatLng(LatLng latLng) {
    }

    @Override
    public NamedLocation getCurrentLocation() {
        // With no expiry time there is no current location. A past time also gives null: an expiry
        // at 10:00 read at 10:05 returns null.
        if (mCurrentLocationExpirationTime == null) {
            return null;
        }
        if (mCurrentLocationExpirationTime.isBeforeNow()) {
            return null;
        }
        return mCurrentLocation;
    }

    @Override
    public void resetStore() {
        // Clears only the geohash list; the cached recent-location lists stay as they are.
        mGeoHashes = null;
    }

    @Override
    public List<NamedLocation> getRecentPickupLocations() {
        // An empty cached list also triggers a reload, so a saved list that decodes empty is read
        // from preferences again on each call.
        if (mRecentPickupLocations == null || mRecentPickupLocations.size() == 0) {
            mRecentPickupLocations = getLocallySavedRecentPickupLocations();
        }
        // A null result from preferences becomes a new empty list, so callers never get null from
        // this method.
        return mRecentPickupLocations != null ? new ArrayList<>(mRecentPickupLocations) : new ArrayList<>();
    }

    @Override
    public List<NamedLocation> getRecentDeliveryLocations() {
        if (mRecentDeliveryLocations == null || mRecentDeliveryLocations.size() == 0) {
            mRecentDeliveryLocations = getLocallySavedRecentDeliveryLocations();
        }
        return mRecentDeliveryLocations != null ? new ArrayList<>(mRecentDeliveryLocations) : new ArrayList<>();
    }

    /**
     * Returns null when the saved string is null or empty, which TextUtils.isEmpty covers.
     * Otherwise it returns Gson's decoding, and Gson throws JsonSyntaxException on malformed JSON.
     */
    public List<NamedLocation> getLocallySavedRecentPickupLocations() {
        String locallySavedLocations = mPreferenceStore.loadLocallySavedRecentPickupLocations();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NamedLocation objects rather than maps.
        Type type = new TypeToken<List<NamedLocation>>() {}.getType();
        if (!TextUtils.isEmpty(locallySavedLocations)) {
            return mGson.fromJson(locallySavedLocations, type);
        }
        else {
            return null;
        }
    }

    /**
     * Same as the pickup reader, but for the delivery preference.
     */
    public List<NamedLocation> getLocallySavedRecentDeliveryLocations() {
        String locallySavedLocations = mPreferenceStore.loadLocallySavedRecentDeliveryLocations();
        Type type = new TypeToken<List<NamedLocation>>() {}.getType();
        if (!TextUtils.isEmpty(locallySavedLocations)) {
            return mGson.fromJson(locallySavedLocations, type);
        }
        else {
            return null;
        }
    }


    /**
     * Loads the recent locations saved in preferences.
     */
    private void initLocallySavedRecentLocations() {
        // Each list falls back to an empty ArrayList when its string is empty or decodes to null,
        // so both fields are non-null after construction.
        String pickups = mPreferenceStore.loadLocallySavedRecentPickupLocations();
        String deliveries = mPreferenceStore.loadLocallySavedRecentDeliveryLocations();

        Type type = new TypeToken<List<NamedLocation>>() {}.getType();
        if (!TextUtils.isEmpty(pickups)) {
            mRecentPickupLocations = mGson.fromJson(pickups, type);
        }
        if (mRecentPickupLocations == null) {
            mRecentPickupLocations = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(deliveries)) {
            mRecentDeliveryLocations = mGson.fromJson(deliveries, type);
        }
        if (mRecentDeliveryLocations == null) {
            mRecentDeliveryLocations = new ArrayList<>();
        }
    }

}
