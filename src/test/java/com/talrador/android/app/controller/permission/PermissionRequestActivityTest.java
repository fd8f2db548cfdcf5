/*
 * Robolectric tests for what follows when a driver denies the fine-location permission asked for
 * from the new-gig alert dialog on Home. setUp walks the driver's path: it opens notification
 * preferences, enters the local gigs screen, flips its alerts switch, and goes back. It then
 * revokes both location permissions, returns to Home, taps "TAP TO FIX" in the snackbar and taps
 * the dialog's location button, which leaves a permission request pending. Each test answers that
 * request with deny() and uses startedScreen() to look for the explaining screen among the
 * activities Home started. mHome and mDialog are set in setUp and read by the helpers and tests.
 */
package com.talrador.android.app.controller.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.NewGigNotificationDialogFragment;
import com.talrador.android.app.controller.notification.LocalGigsNotificationActivity;
import com.talrador.android.app.controller.notification.NotificationActivity;
import com.talrador.android.app.data.preferences.LivePreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job J5: explain a permanently denied permission. Reached here as a driver does: alerts for new
 * gigs nearby are on, the location permission is gone, and "TAP TO FIX" on Home asks for it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    private AppRun mRun;
    private HomeActivity mHome;
    /**
     * The dialog opened from the snackbar, kept so a test can check it is still attached after a
     * denial.
     */
    private DialogFragment mDialog;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.loggedIn("driver@example.com", "Driver123!");
        new LivePreferenceStore(mRun.app).setHasShownDriverOnboarding(true);
        mRun.launch();
        mHome = mRun.shown(HomeActivity.class);
        Activity preferences = mRun.show(NotificationActivity.newIntent(mRun.app));
        // The fixed idle periods here let the work queued by each tap or navigation run before the
        // next step looks at the screens.
        mRun.idle(500);
        preferences.findViewById(R.id.view_notification_new_gig_section).performClick();
        mRun.follow(preferences);
        Activity local = mRun.shown(LocalGigsNotificationActivity.class);
        local.findViewById(R.id.fragment_notification_new_gig_notifications_On_Off_switch).performClick();
        mRun.idle(300);
        local.onBackPressed();
        mRun.idle(1000);
        // The permissions are revoked only after the alerts were switched on, so Home finds alerts
        // enabled without location access.
        shadowOf(mRun.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        mRun.backTo(mHome);

        View decor = mHome.getWindow().getDecorView();
        // Polls every text under Home's decor view until the snackbar's action text appears.
        mRun.waitUntil("the snackbar", () -> AppRun.texts(decor).contains("TAP TO FIX"));
        AppRun.tapText(decor, "TAP TO FIX");
        mRun.idle(200);
        // The dialog is found by the tag its class's simple name gives.
        mDialog = (DialogFragment) mHome.getSupportFragmentManager().findFragmentByTag(NewGigNotificationDialogFragment.class.getSimpleName());
        mDialog.getDialog().findViewById(R.id.fragment_new_gig_notification_dialog_location_button).performClick();
    }

    @After
    public void tearDown() {
        // Lets the work the last tap posted run (ButterKnife re-enables taps on the next loop).
        mRun.idle(100);
        mRun.stop();
    }

    /** The user answers the system's permission prompt with "deny". */
    private void deny() {
        // Only the first requested permission is checked, and the result array has one entry, a
        // denial, which Home handles as if the system prompt had answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(mHome).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        mHome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        mRun.idle(200);
    }

    /** The explaining screen's intent, if one was started (the system's own prompt is skipped). */
    private Intent startedScreen() {
        Intent started;
        // Drains the queue of started activities and skips any other intent, such as the system's
        // permission prompt, until one targets PermissionRequestActivity. It returns null once the
        // queue is empty, and the intents it reads are consumed, so a second call cannot see them
        // again.
        while ((started = shadowOf(mHome).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && PermissionRequestActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aPermanentDenialIsExplainedAndTheAppSettingsOpen() {
        // "Don't ask again": the system no longer shows a rationale.
        deny();

        Intent explain = startedScreen();
        assertTrue(explain != null);
        Activity screen = mRun.show(explain);
        assertEquals(screen.getString(R.string.fragment_permission_request_location),
                ((TextView) screen.findViewById(R.id.fragment_permission_request_title_textview)).getText().toString());
        assertEquals(screen.getString(R.string.fragment_permission_request_location_message),
                ((TextView) screen.findViewById(R.id.fragment_permission_request_description_textview)).getText().toString());

        screen.findViewById(R.id.fragment_permission_request_open_settings_button).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI's scheme-specific part must equal the app's package name, so the details
        // screen opened is this app's own.
        assertEquals(mRun.app.getPackageName(), settings.getData().getSchemeSpecificPart());
        // After handing off to the settings, the explaining screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFirstDenialOnlyLeavesTheDialogOpenToAskAgain() {
        // With a rationale to show, the denial counts as a first one, so no explaining screen may
        // start and the dialog must stay attached.
        shadowOf(mRun.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        deny();

        assertNull(startedScreen());
        assertTrue(mDialog.isAdded());
    }
}
