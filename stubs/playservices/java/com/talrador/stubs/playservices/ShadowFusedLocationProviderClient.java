/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.location.FusedLocationProviderClient (play-services-location 17.0.0),
 * whose real calls go to the Play services location service and fail without it. Here they answer
 * from the device's LocationManager through FusedLocation, with tasks that are already complete.
 */
package com.talrador.stubs.playservices;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocationProviderClient extends ShadowGoogleApi {

    @RealObject private FusedLocationProviderClient mRealClient;

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(FusedLocation.lastLocation(mRealClient.getApplicationContext()));
    }

    /** A null looper means the calling thread's, as on a device. */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        FusedLocation.requestUpdates(mRealClient.getApplicationContext(), request, callback,
                looper != null ? looper : Looper.myLooper());
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        FusedLocation.requestUpdates(mRealClient.getApplicationContext(), request, pendingIntent);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        FusedLocation.removeUpdates(mRealClient.getApplicationContext(), callback);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        FusedLocation.removeUpdates(mRealClient.getApplicationContext(), pendingIntent);
        return Tasks.forResult(null);
    }
}
