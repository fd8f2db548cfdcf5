/*
 * Robolectric tests of the TAP TO FIX snackbar on Home and the dialogs it opens. setUp logs the
 * driver in and marks driver onboarding as shown, which the tests need before launch. Each test
 * first puts the device into a state the snackbar reacts to: location permission denied, or
 * notifications blocked. It then taps the snackbar through tapToFix and presses the dialog's
 * no-alerts button. Last, it checks the server's opt-outs through waitForOptOuts and waits for the
 * dialog to be removed.
 */
package com.talrador.android.app.controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.AlterNotificationDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.NewGigNotificationDialogFragment;
import com.talrador.android.app.data.preferences.LivePreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Job J4: the "TAP TO FIX" snackbars on Home and their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AlertSnackbarsTest {

    private AppRun mRun;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.loggedIn("driver@example.com", "Driver123!");
        new LivePreferenceStore(mRun.app).setHasShownDriverOnboarding(true);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /**
     * Each opt-out becomes one "type/category" string, so "push_notification/promos" stands for
     * type push_notification and category promos.
     */
    private Set<String> optOuts() throws Exception {
        Set<String> held = new HashSet<>();
        for (JsonElement o : mRun.api("GET", "/notification_opt_outs", mToken, 2, null).getAsJsonObject().getAsJsonArray("notification_opt_outs")) {
            held.add(o.getAsJsonObject().get("type").getAsString() + "/" + o.getAsJsonObject().get("category").getAsString());
        }
        return held;
    }

    /**
     * The check uses containsAll, so opt-outs beyond the expected ones do not fail it, and no
     * expected arguments would pass at once.
     */
    private void waitForOptOuts(String... expected) {
        mRun.waitUntil("the opt-outs", () -> {
            try {
                return optOuts().containsAll(java.util.Arrays.asList(expected));
            } catch (Exception e) {
                // The server call throws checked exceptions, so they are wrapped in AssertionError
                // inside the condition and fail the test.
                throw new AssertionError(e);
            }
        });
    }

    private DialogFragment tapToFix(HomeActivity home, Class<? extends DialogFragment> dialog) {
        View decor = home.getWindow().getDecorView();
        // The snackbar is found by its action text anywhere under the decor view, and that same
        // text is then tapped.
        mRun.waitUntil("the snackbar", () -> AppRun.texts(decor).contains("TAP TO FIX"));
        AppRun.tapText(decor, "TAP TO FIX");
        mRun.idle(200);
        // The dialog is looked up by a tag equal to its class's simple name, so this only works if
        // the dialog was added under that tag.
        DialogFragment shown = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName());
        assertNotNull(shown);
        return shown;
    }

    @Test
    public void withoutLocationPermissionTheLocalAlertCanBeSwitchedOff() throws Exception {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // The driver turns on alerts for new gigs nearby (J2), then takes the location permission away.
        Activity preferences = mRun.show(NotificationActivity.newIntent(mRun.app));
        mRun.idle(500);
        preferences.findViewById(R.id.view_notification_new_gig_section).performClick();
        mRun.follow(preferences);
        Activity local = mRun.shown(LocalGigsNotificationActivity.class);
        local.findViewById(R.id.fragment_notification_new_gig_notifications_On_Off_switch).performClick();
        mRun.idle(300);
        local.onBackPressed();
        mRun.idle(1000);
        shadowOf(mRun.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        mRun.backTo(home);

        // With the permission denied, the snackbar opens NewGigNotificationDialogFragment rather
        // than the blocked-notifications dialog.
        DialogFragment dialog = tapToFix(home, NewGigNotificationDialogFragment.class);
        dialog.getDialog().findViewById(R.id.fragment_new_gig_notification_dialog_no_alerts_button).performClick();

        // The no-alerts button must add the proximity_alerts opt-out before the dialog is expected
        // to close.
        waitForOptOuts("push_notification/proximity_alerts");
        mRun.waitUntil("the dialog to close", () -> !dialog.isAdded());
    }

    @Test
    public void withNotificationsBlockedAllAlertsCanBeSwitchedOff() throws Exception {
        // The driver has a route with alerts on.
        mRun.api("POST", "/profile/trips", mToken, 0, "{\"alert_enabled\":true,"
                + "\"origin\":{\"city\":\"Austin\",\"state\":\"TX\",\"latitude\":30.27,\"longitude\":-97.74},"
                + "\"destination\":{\"city\":\"Houston\",\"state\":\"TX\",\"latitude\":29.76,\"longitude\":-95.37}}");
        // Blocking notifications on the shadow NotificationManager before launch is what Home
        // reacts to.
        shadowOf((NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        mRun.idle(1000);

        // Silently, the push channels that cannot reach the user are opted out of.
        waitForOptOuts("push_notification/gig_updates", "push_notification/promos", "push_notification/comments");

        // Here the snackbar opens AlterNotificationDialogFragment, whose no-alerts button turns
        // off both the trip and proximity alerts.
        DialogFragment dialog = tapToFix(home, AlterNotificationDialogFragment.class);
        dialog.getDialog().findViewById(R.id.fragment_alert_notification_dialog_no_alerts_button).performClick();

        waitForOptOuts("push_notification/active_gig_trip_alerts", "push_notification/proximity_alerts");
        mRun.waitUntil("the route's alerts off", () -> {
            try {
                // Only the first trip is read, which is the one posted at the start of this test.
                return !mRun.api("GET", "/profile/trips", mToken, 0, null).getAsJsonObject().getAsJsonArray("trips")
                        .get(0).getAsJsonObject().get("alert_enabled").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        mRun.waitUntil("the dialog to close", () -> !dialog.isAdded());
    }
}
