/*
 * Supplies the device's last known fused location and the LocationRequest settings used for
 * tracking. A debug switch can simulate a missing or backdated fix. The constructor starts
 * connecting the injected GoogleApiClient. getCurrentLocation reads the last location through that
 * client and records the coordinates in LocationStore, and the LatLng and BasicLocation getters
 * build on it. Each LocationRequest factory builds a new request per call.
 */
package com.talrador.android.app.data.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.talrador.android.app.data.model.BasicLocation;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.util.TalradorPermissionUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class LiveTalradorLocationManager implements ResultCallback<Status>, TalradorLocationManager {
    private Gson mGson;
    private GoogleApiClient mGoogleApiClient;
    private Context mContext;
    /**
     * Debug mode read by getCurrentLocation: NULL_LOCATION disconnects the client before the read,
     * and EXPIRED_LOCATION backdates the fix.
     */
    private TalradorLocationManager.LocationType mLocationType;
    private LocationStore mLocationStore;

    @Override
    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Inject
    public LiveTalradorLocationManager(Context context,
                                     Gson gson,
                                     GoogleApiClient googleApiClient,
                                     LocationStore locationStore) {
        mContext = context;
        mGson = gson;
        mGoogleApiClient = googleApiClient;
        // Connecting here means the client is already connecting before the first location read.
        mGoogleApiClient.connect();
        mLocationStore = locationStore;
        // Starts in NORMAL_LOCATION; the developer settings change it through setDebugLocationType.
        mLocationType = LocationType.NORMAL_LOCATION;
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public Location getCurrentLocation(Context context) {
        // Without GPS permission the method returns null before touching the client; this check is
        // what the MissingPermission suppression depends on.
        if (!TalradorPermissionUtils.hasGpsPermission(context)) {
            return null;
        }
        if (mLocationType == LocationType.NULL_LOCATION) {
            // Nothing in this class reconnects the client afterwards, so it stays disconnected for
            // later reads.
            mGoogleApiClient.disconnect();
        }
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (location != null) {
            if (mLocationType == LocationType.EXPIRED_LOCATION) {
                // For example, in this mode a fix taken just now gets its time set to the current
                // time minus 10 hours, whatever its real fix time.
                DateTime expired = new DateTime();
                location.setTime(expired.minusHours(10).getMillis());
            }
            // The store receives coordinates for every non-null fix, including backdated ones.
            mLocationStore.setCurrentLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return location;
    }

    @Override
    public LatLng getCurrentLatLng(Context context) {
        Location location = getCurrentLocation(context);
        // Null passes through: no permission or no fix gives a null LatLng here and a null
        // BasicLocation in the next getter.
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
    }

    @Override
    public BasicLocation getCurrentBasicLocation(Context context) {
        LatLng latLng = getCurrentLatLng(context);
        return latLng != null ? new BasicLocation(latLng) : null;
    }

    @Override
    public LocationType getDebugLocationType() {
        return mLocationType;
    }

    @Override
    public void setDebugLocationType(LocationType locationType) {
        mLocationType = locationType;
    }

    @Override
    public NamedLocation getCurrentNamedLocation() {
        // Delegates to the store, which returns null once its current location has expired.
        return mLocationStore.getCurrentLocation();
    }

    @Override
    public LocationRequest getPassiveLocationRequest() {
        Log.d("Talrador:TRACK", "creating location request for ROUTE_LEARNING");
        // Balanced accuracy with an interval of 1000 * 60 * 15 = 900,000 ms. The 100 m
        // displacement means updates come only after the device has moved that far.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(1000 * 60 * 15) // 15 minutes
                //don't request a location again until they've moved
                .setSmallestDisplacement(100.0f);
    }

    @Override
    public LocationRequest getActiveLocationRequest() {
        Log.d("Talrador:TRACK", "creating location request for ACTIVE_GIG");
        // High accuracy with an interval of 30,000 ms, at most one fix every 15,000 ms, and only
        // after 50 m of movement.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setFastestInterval(1000 * 15) // 15 seconds
                .setInterval(1000 * 30)
                //don't request a location again until they've moved
                .setSmallestDisplacement(50.0f);
    }

    @Override
    public void onResult(Status locationSettingsResult) {
    }
}
