/*
 * Tests the FCM service as both push handler and token receiver. receive builds a RemoteMessage
 * from a map made by payload and hands it to a newly built FcmListenerService. The notification
 * posted under a given id is then read from the NotificationManager shadow. For tokens, onNewToken
 * is called on another built service and the server's device list is read back. Most tests sign in
 * before launch; one launches signed out to show that no device is registered then.
 */
package com.talrador.android.app.data.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Jobs O1 and O2: push messages are shown and open their screens; the device registers for push. */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    private AppRun mRun;
    /**
     * Read through its shadow for the notifications the service posted.
     */
    private NotificationManager mNotifications;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mNotifications = (NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void aPushAboutAnAcceptedOfferIsShownAndItsTapOpensTheActiveGig() throws Exception {
        // The accepted offer gives the driver an active gig. My Gigs is opened and awaited so its
        // list holds the gig before the push arrives.
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        HomeActivity home = launchSignedIn("driver@example.com", "Driver123!");
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        ViewPager pages = home.findViewById(R.id.fragment_new_my_gig_viewpager);
        mRun.waitUntil("the driver's gigs", () -> AppRun.texts(pages).contains("Bookshelf to Austin"));

        receive(payload("bid_acceptance", "Offer accepted", "Sam accepted your offer on Bookshelf to Austin.", gigId));

        // The notification is found under the gig id from the payload.
        Notification shown = shadowOf(mNotifications).getNotification(gigId);
        assertEquals("Sam accepted your offer on Bookshelf to Austin.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Offer accepted", shown.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("channel_all_notifications", shown.getChannelId());

        // The tap opens My Gigs with the gig over it.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        // The tap carries two intents: home on the My Gigs tab first, then the gig detail on top
        // of it.
        assertEquals(2, tap.length);
        assertTrue(tap[0].hasCategory("HomeActivity.Tab.MY_GIGS"));
        // Only the second intent is shown. The detail's action bar title becomes the gig title
        // once it has loaded.
        Activity gig = mRun.show(tap[1]);
        assertTrue(gig instanceof GigDetailActivity);
        mRun.waitUntil("the active gig", () -> "Bookshelf to Austin".equals(String.valueOf(((GigDetailActivity) gig).getSupportActionBar().getTitle())));
    }

    @Test
    public void aPushWithoutABodyIsDropped() throws Exception {
        launchSignedIn("driver@example.com", "Driver123!");

        // An empty message_body must produce no notification, even with the other fields set.
        receive(payload("bid_acceptance", "Offer accepted", "", 7));

        assertTrue(shadowOf(mNotifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aBadgePushWithAnEmptyBadgeListIsShown() throws Exception {
        launchSignedIn("driver@example.com", "Driver123!");
        Map<String, String> data = payload("badge_notification", "New badge", "You earned a badge for your first delivery.", 0);
        // Without gig_id and with an empty badge list, the badge push is still shown, under id 0.
        data.remove("gig_id");
        data.put("badge_ids", "[]");

        receive(data);

        Notification shown = shadowOf(mNotifications).getNotification(0);
        assertEquals("You earned a badge for your first delivery.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNewTokenRegistersTheDeviceForTheSignedInUser() throws Exception {
        launchSignedIn("sender@example.com", "Sender123!");
        // A second API login as the same sender reads the profile id the device record must carry.
        int profileId = mRun.api("GET", "/my_profile", mRun.login("sender@example.com", "Sender123!"), 0, null)
                .getAsJsonObject().getAsJsonObject("profile").get("id").getAsInt();

        // The service is built and created before onNewToken, as the system would start it.
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("fcm-token-1");

        mRun.waitUntil("the device at the server", () -> !mRun.servers.api.devices().isEmpty());
        JsonObject device = mRun.servers.api.devices().get(0);
        assertEquals("fcm-token-1", device.get("token").getAsString());
        assertEquals("android", device.get("kind").getAsString());
        assertEquals(profileId, device.get("profile_id").getAsInt());
    }

    @Test
    public void aTokenBeforeSignInIsNotRegistered() throws Exception {
        mRun.launch();

        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("fcm-token-1");
        // The idle leaves time for a registration to reach the server had one been sent; none must
        // be.
        mRun.idle(500);

        assertTrue(mRun.servers.api.devices().isEmpty());
    }

    // ---------------------------------------------------------------------------------------------

    private HomeActivity launchSignedIn(String email, String password) throws Exception {
        // Credentials are stored before launch so the app starts signed in on home.
        mRun.loggedIn(email, password);
        mRun.launch();
        return mRun.shown(HomeActivity.class);
    }

    /** The data payload the API sends with a push. */
    private static Map<String, String> payload(String event, String title, String body, int gigId) {
        // Every value is a string, as FCM data maps are, so gig_id 7 is sent as "7".
        Map<String, String> data = new HashMap<>();
        data.put("event", event);
        data.put("message_title", title);
        data.put("message_body", body);
        data.put("gig_id", String.valueOf(gigId));
        return data;
    }

    /** Hands the message to the app's messaging service, as FCM does when a push arrives. */
    private void receive(Map<String, String> data) {
        // A new service instance is built and created for each message, then the run idles before
        // the checks.
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("talrador@fcm.googleapis.com").setData(data).build());
        mRun.idle(200);
    }
}
