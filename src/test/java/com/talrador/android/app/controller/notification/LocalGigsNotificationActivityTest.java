/*
 * Robolectric tests of the screen for alerts on new gigs nearby. setUp logs the driver in, skips
 * driver onboarding, launches the app, opens the notification preferences and taps the new-gig
 * section. The screen that opens is kept as mScreen for every test. alerts reads the proximity
 * alerts the server holds, which is how each test checks what the screen saved.
 */
package com.talrador.android.app.controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.data.preferences.LivePreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J2: alerts for new gigs nearby. */
@RunWith(RobolectricTestRunner.class)
public class LocalGigsNotificationActivityTest {

    private AppRun mRun;
    private String mToken;
    private LocalGigsNotificationActivity mScreen;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.loggedIn("driver@example.com", "Driver123!");
        new LivePreferenceStore(mRun.app).setHasShownDriverOnboarding(true);
        mRun.launch();
        // The second-long idle lets the preferences screen finish loading before its section is
        // tapped.
        NotificationActivity preferences = (NotificationActivity) mRun.show(NotificationActivity.newIntent(mRun.app));
        mRun.idle(1000);
        preferences.findViewById(R.id.view_notification_new_gig_section).performClick();
        mRun.follow(preferences);
        mScreen = mRun.shown(LocalGigsNotificationActivity.class);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private JsonArray alerts() throws Exception {
        return mRun.api("GET", "/profile/proximity_alerts", mToken, 0, null).getAsJsonObject().getAsJsonArray("proximity_alerts");
    }

    @Test
    public void turningAlertsOnSavesTheChosenSizesAtTheDeviceLocationOnBack() throws Exception {
        mScreen.findViewById(R.id.fragment_notification_new_gig_notifications_On_Off_switch).performClick();
        mRun.idle(300);
        // All sizes start selected, so this click turns huge off and leaves the other four.
        mScreen.findViewById(R.id.fragment_notification_new_gig_notifications_size_huge).performClick();

        // Saved on Back; the screen then navigates up to its parent (which Robolectric does not carry out).
        mScreen.onBackPressed();
        // The server is polled until exactly one alert exists, since the save happens after Back.
        mRun.waitUntil("the saved alert", () -> {
            try {
                return alerts().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        JsonObject alert = alerts().get(0).getAsJsonObject();
        // The alert is placed at the device's location, checked to within 1e-4 degrees of
        // latitude.
        assertEquals(AppRun.DEVICE_LAT, alert.getAsJsonObject("address").get("latitude").getAsDouble(), 1e-4);
        assertEquals(4, alert.getAsJsonArray("sizes").size());
        assertFalse(alert.getAsJsonArray("sizes").toString().contains("huge"));
    }

    @Test
    public void theInfoLineTellsWhetherAlertsAreOn() throws Exception {
        TextView info = mScreen.findViewById(R.id.fragment_notification_new_gig_notifications_info_label);
        // With alerts off, the info line shows the alerts-off text; after the switch it shows the
        // local-gigs notification text.
        assertEquals(mScreen.getString(R.string.fragment_notification_new_gig_notifications_info_label_Alerts_Off), info.getText().toString());

        mScreen.findViewById(R.id.fragment_notification_new_gig_notifications_On_Off_switch).performClick();
        mRun.idle(300);

        assertEquals(mScreen.getString(R.string.notification_local_gigs_content), info.getText().toString());
    }

    @Test
    public void anAlertWithoutSizesIsRefused() throws Exception {
        mScreen.findViewById(R.id.fragment_notification_new_gig_notifications_On_Off_switch).performClick();
        mRun.idle(300);
        // Clicking each of the five sizes once turns off all of them, since all start selected.
        for (int id : new int[]{R.id.fragment_notification_new_gig_notifications_size_small,
                R.id.fragment_notification_new_gig_notifications_size_medium,
                R.id.fragment_notification_new_gig_notifications_size_large,
                R.id.fragment_notification_new_gig_notifications_size_xlarge,
                R.id.fragment_notification_new_gig_notifications_size_huge}) {
            mScreen.findViewById(id).performClick();
        }

        mScreen.onBackPressed();
        mRun.idle(300);

        // Back with no size chosen shows the FilterRequiredDialog, keeps the screen open and saves
        // no alert on the server.
        assertNotNull(((AppCompatActivity) mScreen).getSupportFragmentManager()
                .findFragmentByTag("LocalGigsNotificationFragment.FilterRequiredDialog"));
        assertFalse(mScreen.isFinishing());
        assertTrue(alerts().size() == 0);
    }
}
