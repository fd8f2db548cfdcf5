/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.MapView (play-services-maps 17.0.0). Without Play services the real
 * view's lifecycle calls show "won't run without Google Play services" and getMapAsync never
 * answers. Here the lifecycle calls do nothing, and getMapAsync answers on the main looper with
 * the view's one GoogleMap, whose state ShadowGoogleMap keeps. getMap(mapView) hands a run or test
 * that map.
 */
package com.talrador.stubs.playservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends ShadowViewGroup {

    @RealObject private MapView mRealMapView;
    private GoogleMap mMap;

    /** The map of this view, made on first use. */
    public static GoogleMap getMap(MapView mapView) {
        ShadowMapView shadow = Shadow.extract(mapView);
        if (shadow.mMap == null) {
            shadow.mMap = ShadowGoogleMap.create(mapView);
        }
        return shadow.mMap;
    }

    @Implementation
    protected void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap map = getMap(mRealMapView);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onMapReady(map);
            ShadowGoogleMap shadowMap = Shadow.extract(map);
            shadowMap.loadOnceLaidOut();
        });
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }
}
