/*
 * Tests the home screen's check-ins and its offline notice against the test server. setUp keeps
 * the device's active network info so setConnected can put it back later, and starts logged in as
 * a sender. The tests count the check-ins the server has received, read one check-in's fields, and
 * switch connectivity through Robolectric's shadow and the system broadcast.
 */
package com.talrador.android.app.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs O5 and O6: the home screen checks the device in on resume and tells when it is offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectionTest {

    private AppRun mRun;
    private NetworkInfo mNetwork;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        // Saved before any change: offline is shown by a null active network, and
        // setConnected(true) restores this same object.
        mNetwork = ((ConnectivityManager) mRun.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        mRun.loggedIn("sender@example.com", "Sender123!");
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void eachResumeChecksTheDeviceIn() throws Exception {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // Exactly one check-in is expected after the first resume.
        mRun.waitUntil("the check-in", () -> mRun.servers.api.checkIns().size() == 1);
        JsonObject checkIn = mRun.servers.api.checkIns().get(0);
        // The version is read as a number; the minimum versions the tests set are compared against
        // it.
        assertEquals(5401, checkIn.getAsJsonObject("check_in").get("app_version").getAsInt());
        assertEquals("android", checkIn.getAsJsonObject("check_in").get("platform").getAsString());
        // A logged-in device sends its profile id, not JSON null.
        assertFalse(checkIn.get("profile_id").isJsonNull());

        // Going back to home resumes it again, which must send a second check-in.
        mRun.backTo(home);
        mRun.waitUntil("the second check-in", () -> mRun.servers.api.checkIns().size() == 2);
    }

    @Test
    public void anOutdatedAppIsAskedToUpdate() {
        // 6000 is above the 5401 a check-in reports, so the server should ask this app to update.
        mRun.servers.api.setMinAppVersion(6000);

        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);

        mRun.waitUntil("the update dialog", () -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity.UpdateDialog") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("HomeActivity.UpdateDialog");
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView()).contains("Update required"));
    }

    @Test
    public void aSnackbarShowsWhileTheDeviceIsOffline() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        View content = home.findViewById(android.R.id.content);
        mRun.waitUntil("the check-in", () -> mRun.servers.api.checkIns().size() == 1);

        setConnected(false);
        // setConnected has already run the looper, so the snackbar text is expected at once, with
        // no wait.
        assertTrue(AppRun.texts(content).contains("No internet connection"));

        // Offline, the check-in of a resume fails at once: it does not leave the device.
        mRun.backTo(home);
        mRun.idle(500);
        // After half a second the server still holds only the first check-in.
        assertEquals(1, mRun.servers.api.checkIns().size());

        setConnected(true);
        // Reconnecting must remove the snackbar.
        assertFalse(AppRun.texts(content).contains("No internet connection"));
    }

    /** The device's network goes or comes back, and the system tells the app. */
    private void setConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) mRun.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report no connection; mNetwork
        // makes it report connected again.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? mNetwork : null);
        // The app learns of the change from the same broadcast the system sends, with
        // EXTRA_NO_CONNECTIVITY set when offline.
        mRun.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        // Runs the main looper for one second so receivers and the snackbar have updated before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
