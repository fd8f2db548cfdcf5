package com.talrador.android.app.controller.home.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Data behind a marker in the map fragment, which may stand for a stack of markers
 */
public interface MarkerData {

    /**
     * This is the map position of the marker, or of the whole stack.
     */
    LatLng getPosition();

    /**
     * True when this marker stands for a stack of markers.
     */
    boolean isStack();
}
