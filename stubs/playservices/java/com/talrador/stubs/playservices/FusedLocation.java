/*
 * Stands in, under Robolectric, for the fused location provider of Google Play services
 * (play-services-location 17.0.0). ShadowFusedLocationProviderClient, ShadowFusedLocationProviderApi
 * and ShadowSettingsClient answer from the device's LocationManager: the last location is the
 * newest of the GPS and network providers' last known fixes, and update requests listen to both
 * providers. A run or test sets the device's location through Robolectric's ShadowLocationManager
 * (setLastKnownLocation, simulateLocation) or with setDeviceLocation here. Every fix is delivered:
 * the requests' intervals and smallest displacement are not applied. As on a device, an app
 * without a location permission gets a SecurityException (the run grants permissions through
 * Robolectric's ShadowApplication.grantPermissions).
 */
package com.talrador.stubs.playservices;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class FusedLocation {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** The extra LocationResult.hasResult and extractResult read. */
    private static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    /** The application whose requests sRequests holds; each test or run has its own. */
    private static Application sRequestsApplication;
    /** The provider listeners of each request, by its LocationCallback or PendingIntent. */
    private static Map<Object, List<LocationListener>> sRequests;

    private FusedLocation() {
    }

    /** Sets the device's location: a GPS fix, taken now, that also becomes the last known one. */
    public static void setDeviceLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager(RuntimeEnvironment.getApplication())).simulateLocation(location);
    }

    /** The newest last known fix of the GPS and network providers, or null. */
    static Location lastLocation(Context context) {
        checkPermission(context, null);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager(context).getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Sends each new fix to the callback, on the looper; replaces an earlier request of the callback. */
    static void requestUpdates(Context context, LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission(context, request);
        request(context, callback, looper, location -> callback.onLocationResult(result(location)));
    }

    /**
     * Sends each new fix through the PendingIntent, in a LocationResult extra; replaces an earlier
     * request of an equal PendingIntent. A cancelled PendingIntent ends the request.
     */
    static void requestUpdates(final Context context, LocationRequest request, final PendingIntent pendingIntent) {
        checkPermission(context, request);
        request(context, pendingIntent, Looper.getMainLooper(), location -> {
            try {
                pendingIntent.send(context, 0, new Intent().putExtra(EXTRA_LOCATION_RESULT, result(location)));
            } catch (PendingIntent.CanceledException e) {
                removeUpdates(context, pendingIntent);
            }
        });
    }

    /** Ends the request of this LocationCallback or PendingIntent, if any. */
    static void removeUpdates(Context context, Object key) {
        LocationManager locationManager = locationManager(context);
        List<LocationListener> listeners = requests().remove(key);
        if (listeners != null) {
            for (LocationListener listener : listeners) {
                locationManager.removeUpdates(listener);
            }
        }
    }

    private static void request(Context context, Object key, Looper looper, LocationListener listener) {
        removeUpdates(context, key);
        LocationManager locationManager = locationManager(context);
        List<LocationListener> listeners = new ArrayList<>();
        for (String provider : PROVIDERS) {
            // A listener serves one provider, so each provider gets its own.
            LocationListener providerListener = listener::onLocationChanged;
            locationManager.requestLocationUpdates(provider, 0, 0, providerListener, looper);
            listeners.add(providerListener);
        }
        requests().put(key, listeners);
    }

    /** Play services' check: any location permission, and the fine one for high accuracy. */
    private static void checkPermission(Context context, LocationRequest request) {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
        if (!fine && request != null && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION permission to request PRIORITY_HIGH_ACCURACY locations.");
        }
    }

    private static Map<Object, List<LocationListener>> requests() {
        Application application = RuntimeEnvironment.getApplication();
        if (sRequestsApplication != application) {
            sRequestsApplication = application;
            sRequests = new HashMap<>();
        }
        return sRequests;
    }

    private static LocationResult result(Location location) {
        return LocationResult.create(Collections.singletonList(location));
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
