package com.talrador.android.app.data.location;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.model.NamedLocation;

import java.util.List;

/**
 * Interface for location based data store.
 */
public interface LocationStore {

    /**
     * Records the latest device position; an implementation may ignore it.
     */
    void setCurrentLatLng(LatLng latLng);

    /**
     * return the current location.
     */
    NamedLocation getCurrentLocation();

    /**
     * Resets the store.
     */
    void resetStore();

    /**
     * Callers should accept an empty list when nothing has been saved.
     */
    List<NamedLocation> getRecentPickupLocations();

    List<NamedLocation> getRecentDeliveryLocations();

}
