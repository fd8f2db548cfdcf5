/*
 * Stands in, under Robolectric, for Google Play services behind LocationServices.FusedLocationApi
 * (play-services-location 17.0.0), which is an instance of com.google.android.gms.internal.location
 * .zzq and reads through the GoogleApiClient's connection to the Play services location service.
 * Here getLastLocation answers from the device's LocationManager through FusedLocation, for a
 * connected StandInGoogleApiClient; as on a device, an unconnected client is refused.
 */
package com.talrador.stubs.playservices;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
public class ShadowFusedLocationProviderApi {

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return FusedLocation.lastLocation(client.getContext());
    }
}
