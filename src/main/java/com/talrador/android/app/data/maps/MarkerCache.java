/*
 * Holds one process-wide LruCache of map marker icons keyed by LatLng, created lazily on the first
 * getInstance call.
 */
package com.talrador.android.app.data.maps;

import android.util.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class MarkerCache {

    private LruCache<LatLng, BitmapDescriptor> lruCache;

    /**
     * LruCache's default sizeOf counts each entry as 1, so this number caps the entry count, not
     * bytes.
     */
    private int cacheSize = 4 * 1024 * 1024;

    private static MarkerCache instance;
    private MarkerCache() {
        lruCache = new LruCache<>(cacheSize);
    }

    public static MarkerCache getInstance() {
        if(instance == null)
            instance = new MarkerCache();

        return instance;
    }

    public LruCache<LatLng, BitmapDescriptor> getLruCache() {
        return lruCache;
    }
}
