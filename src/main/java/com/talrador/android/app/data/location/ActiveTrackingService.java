/*
 * Foreground service that, once started, connects the shared GoogleApiClient and, on connection,
 * requests fused location updates with DataManager's active request. Each fix goes to DataManager
 * and the event bus. onCreate injects dependencies and shows the ongoing notification under id 1.
 * onStartCommand replaces the location callback before reconnecting, and onDestroy undoes both the
 * updates and the connection callbacks. onConnected reads mLocationCallBack when it fires, so the
 * callback must be assigned before connectGoogleApiClient runs.
 */
package com.talrador.android.app.data.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LocationReceivedEvent;
import com.talrador.android.app.util.TalradorInjectionUtils;

import javax.inject.Inject;

/**
 * Foreground service to keep track of the user's location when they
 * should be on a load
 */
public class ActiveTrackingService extends Service {
    /**
     * Active tracking is also logged under the shared "Talrador:TRACK" tag so it can be filtered
     * alongside other tracking code.
     */
    private static final String TAG = "Talrador:" + ActiveTrackingService.class.getSimpleName();

    private NotificationManager mNotificationManager;
    /**
     * Replaced on every start command, and removed from the fused client before replacement and on
     * destroy, so older callbacks stop receiving fixes.
     */
    private LocationCallback mLocationCallBack;
    /**
     * Kept so this set can be unregistered from the shared client before a new set is registered,
     * and again on destroy.
     */
    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks;

    @Inject
    protected GoogleApiClient mGoogleApiClient;

    @Inject
    protected DataManager mDataManager;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActiveTrackingService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to come first, because the next lines use mDataManager.
        TalradorInjectionUtils.injectClass(this);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification ongoingListener = mDataManager.getOngoingNotification(this);

        // With no notification the service is not promoted to foreground and keeps running as a
        // plain started service.
        if (ongoingListener == null) {
            return;
        }

        // The same id 1 is used by startForeground and by the cancel in onDestroy, so all three
        // must change together.
        mNotificationManager.notify(1, ongoingListener);
        startForeground(1, ongoingListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the previous callback first keeps repeated startService calls from leaving
        // several callbacks each receiving updates.
        if (mLocationCallBack != null) {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(mLocationCallBack);
        }
        mLocationCallBack = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the newest fix of a batch is forwarded.
                onLocationReceived(locationResult.getLastLocation());
            }
        };
        connectGoogleApiClient();
        // START_STICKY asks the system to recreate the service after killing it. The intent is not
        // read, so a null intent on restart is harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mLocationCallBack != null) {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(mLocationCallBack);
        }
        if (mConnectionCallbacks != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(mConnectionCallbacks);
        }
        mNotificationManager.cancel(1);
        super.onDestroy();
    }

    private void onLocationReceived(Location location) {
        // For example, a fix at 40.0, -75.0 becomes a LatLng that is handed to trackLocation and
        // then posted as a LocationReceivedEvent.
        Log.d("Talrador:TRACK", "location received");
        LatLng latLng = new LatLng(
                location.getLatitude(),
                location.getLongitude()
        );
        Log.d(TAG, "Location received " + latLng);
        mDataManager.trackLocation(latLng);
        EventHelper.postEvent(new LocationReceivedEvent(latLng));
    }

    private void connectGoogleApiClient() {
        final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // Without this, each start command would add another listener that requests updates on
        // every connection.
        if (mConnectionCallbacks != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(mConnectionCallbacks);
        }
        mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                Log.d("Talrador:TRACK", "API Client Connected");
                Log.d(TAG, "GoogleApiClient connected");
                // The request uses the callback current at connection time. Looper.myLooper() is
                // the looper of the thread delivering onConnected, so results arrive on that
                // thread.
                try {
                    client.requestLocationUpdates(
                            mDataManager.getActiveLocationRequest(), mLocationCallBack, Looper.myLooper());
                }
                catch (IllegalStateException e) {
                    // On failure it reconnects; onConnected then fires again and retries the
                    // request.
                    mGoogleApiClient.connect();
                }

            }

            @Override
            public void onConnectionSuspended(int i) {
                Log.d("Talrador:TRACK", "API Client Connection Suspended");
                Log.d(TAG, "GoogleApiClient failed to connect");
                // Updates stop while suspended and are requested again by the next onConnected.
                client.removeLocationUpdates(mLocationCallBack);
            }
        };
        mGoogleApiClient.registerConnectionCallbacks(mConnectionCallbacks);
        Log.d("Talrador:TRACK", "connecting to google API Client");
        mGoogleApiClient.connect();
    }
}
