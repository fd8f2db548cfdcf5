/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.UiSettings (play-services-maps 17.0.0), whose real setters call a
 * delegate that only Play services makes. The stand-in map draws no controls and takes no
 * gestures, so the settings the app makes change nothing.
 */
package com.talrador.stubs.playservices;

import com.google.android.gms.maps.UiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UiSettings.class, isInAndroidSdk = false)
public class ShadowUiSettings {

    @Implementation
    protected void setCompassEnabled(boolean enabled) {
    }

    @Implementation
    protected void setMyLocationButtonEnabled(boolean enabled) {
    }

    @Implementation
    protected void setAllGesturesEnabled(boolean enabled) {
    }

    @Implementation
    protected void setRotateGesturesEnabled(boolean enabled) {
    }

    @Implementation
    protected void setTiltGesturesEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomControlsEnabled(boolean enabled) {
    }

    @Implementation
    protected void setMapToolbarEnabled(boolean enabled) {
    }
}
