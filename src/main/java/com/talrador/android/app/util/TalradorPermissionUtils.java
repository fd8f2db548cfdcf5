/*
 * Wraps Android runtime-permission checks and requests, the notification check and the
 * location-provider check behind static helpers that take a Context or Activity. Callers ask with
 * requestPermission and then pass the grant arrays from onRequestPermissionsResult to
 * getFirstDeniedPermission. hasNotificationPermission combines the app-wide switch with one
 * channel, and getNotificationSettingsIntent opens the screen where the user can change them.
 */
package com.talrador.android.app.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.talrador.android.app.data.fcm.TalradorNotificationManager;

import java.util.ArrayList;
import java.util.List;

public class TalradorPermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED);
        return hasPermission;
    }

    /**
     * Same check as hasPermission with ACCESS_FINE_LOCATION.
     */
    public static boolean hasGpsPermission(Context context) {
        boolean hasGpsPermission = (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        return hasGpsPermission;
    }

    /**
     * True when the user denied the permission before without choosing not to be asked again, so a
     * rationale can be shown before asking again.
     */
    public static boolean shouldShowExplanation(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * The first permission that onRequestPermissionsResult reports denied, or null when none is.
     */
    public static String getFirstDeniedPermission(String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays, so the index of the first
        // PERMISSION_DENIED picks its name.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return permissions[i];
            }
        }
        return null;
    }

    /**
     * The result arrives asynchronously in the Activity's onRequestPermissionsResult with the same
     * requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * return list of granted permissions
     *
     * @param context caller context
     * @return list of granted permissions
     */
    public static List<String> getGrantedPermissions(Context context) {
        // Only camera, fine location, contacts and external storage are checked, and the list
        // keeps that order, so a user with only location and storage gets those two in that order.
        List<String> grantedPermissions = new ArrayList<>();
        if (TalradorPermissionUtils.hasPermission(context,
                Manifest.permission.CAMERA)) {
            grantedPermissions.add(Manifest.permission.CAMERA);
        }
        if (TalradorPermissionUtils.hasPermission(context,
                ACCESS_FINE_LOCATION)) {
            grantedPermissions.add(ACCESS_FINE_LOCATION);
        }
        if (TalradorPermissionUtils.hasPermission(context,
                READ_CONTACTS)) {
            grantedPermissions.add(READ_CONTACTS);
        }
        if (TalradorPermissionUtils.hasPermission(context,
                WRITE_EXTERNAL_STORAGE)) {
            grantedPermissions.add(WRITE_EXTERNAL_STORAGE);
        }
        return grantedPermissions;
    }

    public static boolean hasNotificationPermission(Context context) {
        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        boolean hasPermission = nmc.areNotificationsEnabled();

        // SDK above N_MR1 means Android 8.0 and later, where channels exist; there a channel set
        // to IMPORTANCE_NONE counts as off even when app notifications are enabled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // For Android O and above, get a NotificationManager instance
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Get the notification channel by ID
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(TalradorNotificationManager.CHANNEL_ALL_NOTIFICATIONS);
            // Check whether the notification permission is enabled
            hasPermission = notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE && hasPermission;
        }

        return hasPermission;
    }

    public static Intent getNotificationSettingsIntent(Context context) {
        Intent intent = new Intent();
        // This action string opens the notification settings screen for a single app.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package and uid go in under these keys and the package again under
        // android.provider.extra.APP_PACKAGE, so the same intent carries the app under each key.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        return intent;
    }

    public static boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service gives false; otherwise only the GPS provider is checked, and
        // an exception from that check is logged and also gives false.
        if (lm == null) {
            return false;
        }
        try {
            isLocationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.d(TalradorPermissionUtils.class.getSimpleName(), ex.getLocalizedMessage());
        }
        return isLocationEnabled;
    }
}
