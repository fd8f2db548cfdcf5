/*
 * Stands in, under Robolectric, for the fused location provider of Google Play services
 * (play-services-location 17.0.0). ShadowFusedLocationProviderClient, ShadowFusedLocationProviderApi
 * and ShadowSettingsClient answer from the device's LocationManager: the last location is the
 * newest of the GPS and network providers' last known fixes, and update requests listen to both
 * providers. A run or test sets the device's location through Robolectric's ShadowLocationManager
 * (setLastKnownLocation, simulateLocation) or with setDeviceLocation here. Every fix is delivered:
 * the requests' intervals and smallest displacement are not applied.
 */
package com.talrador.stubs.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public final class FusedLocation {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** The extra LocationResult.hasResult and extractResult read. */
    private static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    /** Per device: the provider listeners of each request, by its LocationCallback or PendingIntent. */
    private static final Map<LocationManager, Map<Object, List<LocationListener>>> REQUESTS = new WeakHashMap<>();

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
    static void requestUpdates(Context context, LocationCallback callback, Looper looper) {
        request(context, callback, looper, location -> callback.onLocationResult(result(location)));
    }

    /**
     * Sends each new fix through the PendingIntent, in a LocationResult extra; replaces an earlier
     * request of an equal PendingIntent. A cancelled PendingIntent ends the request.
     */
    static void requestUpdates(final Context context, final PendingIntent pendingIntent) {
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
        List<LocationListener> listeners = requests(locationManager).remove(key);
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
        requests(locationManager).put(key, listeners);
    }

    private static Map<Object, List<LocationListener>> requests(LocationManager locationManager) {
        synchronized (REQUESTS) {
            Map<Object, List<LocationListener>> requests = REQUESTS.get(locationManager);
            if (requests == null) {
                requests = new HashMap<>();
                REQUESTS.put(locationManager, requests);
            }
            return requests;
        }
    }

    private static LocationResult result(Location location) {
        return LocationResult.create(Collections.singletonList(location));
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
