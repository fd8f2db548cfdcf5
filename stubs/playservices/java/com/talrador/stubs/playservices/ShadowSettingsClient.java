/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.location.SettingsClient (play-services-location 17.0.0), whose real check
 * goes to the Play services location service. Here the settings suit any request while location
 * is on in the device's LocationManager (Robolectric's ShadowLocationManager.setLocationEnabled);
 * otherwise the task fails with a ResolvableApiException whose resolution opens the system's
 * location settings, where a device would show Play services' "turn on location" dialog.
 */
package com.talrador.stubs.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SettingsClient.class, isInAndroidSdk = false)
public class ShadowSettingsClient extends ShadowGoogleApi {

    @RealObject private SettingsClient mRealClient;

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Context context = mRealClient.getApplicationContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isLocationEnabled()) {
            LocationSettingsResponse response = new LocationSettingsResponse();
            response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
            return Tasks.forResult(response);
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
    }
}
