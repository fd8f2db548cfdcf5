/*
 * Tests the tracking services end to end. Opening My Gigs as the driver starts tracking, and the
 * waits keep calling runStartedServices to collect the services the app started. FusedLocation
 * sets the device position that reaches the tracking server. During an accepted gig on its way to
 * pickup, ActiveTrackingService runs in the foreground and sends positions tagged with the gig.
 * Without a gig, positions carry no gig. When the gig ends active tracking stops; the test then
 * destroys it by hand and checks one GPS listener was removed while its API client stays
 * connected.
 */
package com.talrador.android.app.data.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.stubs.playservices.FusedLocation;
import com.talrador.stubs.server.TrackingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job O3: the driver's position goes to the tracking host, in the background and during a gig. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingServiceTest {

    private AppRun mRun;
    /**
     * The driver's token from setUp's login, used for API calls and stored as the app's
     * credentials by openMyGigs.
     */
    private String mDriver;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mDriver = mRun.login("driver@example.com", "Driver123!");
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void duringAGigTheDriverIsTrackedWithTheGigAndAnOngoingNotification() throws Exception {
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        // Posting the on-way-to-pickup event with a location puts the accepted gig into its pickup
        // stage, which the notification title reads as "Picking up".
        mRun.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_pickup", mDriver, 0,
                "{\"location\":{\"latitude\":30.40,\"longitude\":-97.70}}");
        HomeActivity home = openMyGigs();
        mRun.waitUntil("the gig in My Gigs", () -> row(home, "Bookshelf to Austin") != null);
        row(home, "Bookshelf to Austin").performClick();
        mRun.idle(300);
        // The row tap opens the gig's detail on top of home.
        assertTrue(mRun.follow(home) instanceof GigDetailActivity);

        NotificationManager notifications = (NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the notification that active tracking shows in the foreground, as
        // getLastForegroundNotificationId confirms below.
        mRun.waitUntil("the ongoing notification", () -> shadowOf(notifications).getNotification(1) != null);
        Notification ongoing = shadowOf(notifications).getNotification(1);
        assertEquals("Picking up Bookshelf to Austin", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(shadowOf(ongoing.contentIntent).getSavedIntent().hasCategory("HomeActivity.Tab.MY_GIGS"));

        List<Service> running = new ArrayList<>();
        // running gathers services across polls, so it may list one service twice. When
        // runStartedServices returns nothing, addAll is false and the wait goes on; the active
        // service is then picked by type.
        mRun.waitUntil("the tracking services", () -> running.addAll(mRun.runStartedServices()) && running.size() >= 2);
        Service active = running.stream().filter(s -> s instanceof ActiveTrackingService).findFirst().get();
        assertEquals(1, shadowOf(active).getLastForegroundNotificationId());

        // The wait checks the latitude of the last position, so an earlier one sent from another
        // place keeps it going.
        FusedLocation.setDeviceLocation(30.3301, -97.7202);
        mRun.waitUntil("the fix at the tracking host", () -> {
            mRun.runStartedServices();
            return !mRun.servers.tracking.fixes().isEmpty() && last().latitude == 30.3301;
        });
        assertEquals(-97.7202, last().longitude, 1e-9);
        // The position carries exactly the one active gig and the driver's profile id.
        assertEquals(Collections.singletonList(gigId), last().gigIds);
        assertEquals(driverId(), last().profileId);
    }

    @Test
    public void withoutAGigTheDriverIsTrackedInTheBackgroundForRouteLearning() throws Exception {
        openMyGigs();
        // Without an accepted gig, any started service ends the wait.
        mRun.waitUntil("route learning to start", () -> !mRun.runStartedServices().isEmpty());

        // Later fixes come back to the service through its PendingIntent.
        FusedLocation.setDeviceLocation(30.3501, -97.7001);
        mRun.waitUntil("the new position at the tracking host", () -> {
            mRun.runStartedServices();
            return !mRun.servers.tracking.fixes().isEmpty() && last().latitude == 30.3501;
        });
        // Background positions carry no gig ids, and a stop of ActiveTrackingService must have
        // been recorded.
        assertTrue(last().gigIds.isEmpty());
        assertEquals(driverId(), last().profileId);
        Intent stopped = shadowOf(mRun.app).getNextStoppedService();
        assertEquals(ActiveTrackingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void whenTheGigEndsActiveTrackingStopsListeningButTheClientStaysConnected() throws Exception {
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        mRun.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_pickup", mDriver, 0,
                "{\"location\":{\"latitude\":30.40,\"longitude\":-97.70}}");
        openMyGigs();
        List<Service> running = new ArrayList<>();
        mRun.waitUntil("the tracking services", () -> running.addAll(mRun.runStartedServices())
                && running.stream().anyMatch(s -> s instanceof ActiveTrackingService));
        ActiveTrackingService active = (ActiveTrackingService) running.stream()
                .filter(s -> s instanceof ActiveTrackingService).findFirst().get();
        ShadowLocationManager device = shadowOf((LocationManager) mRun.app.getSystemService(Context.LOCATION_SERVICE));
        // Counted during the gig so the drop after active tracking is destroyed can be measured.
        int listeningDuringTheGig = device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();

        // The sender cancels the gig through the API; reopening My Gigs lets the app see the
        // change.
        mRun.api("PATCH", "/gig_state/" + gigId + "/cancel", mRun.login("sender@example.com", "Sender123!"), 0,
                "{\"cancellation_comment\":\"Plans changed\"}");
        openMyGigs();
        // Each poll takes the next recorded stop, so stops of other services are passed over until
        // ActiveTrackingService's appears.
        mRun.waitUntil("active tracking to be stopped", () -> {
            Intent stopped = shadowOf(mRun.app).getNextStoppedService();
            return stopped != null && ActiveTrackingService.class.getName().equals(stopped.getComponent().getClassName());
        });
        // The stop is only recorded by the shadow, so onDestroy is called directly to run the
        // service's teardown.
        active.onDestroy();
        mRun.runStartedServices();

        // Exactly one GPS listener fewer, for example 2 during the gig and 1 afterwards, while the
        // client read from mGoogleApiClient remains connected.
        assertEquals(listeningDuringTheGig - 1, device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertTrue(active.mGoogleApiClient.isConnected());
    }

    // ---------------------------------------------------------------------------------------------

    private HomeActivity openMyGigs() {
        // The driver's token and login are stored before launch so home opens signed in; the Gigs
        // tab is then tapped.
        new CredentialsManager(mRun.app).storeCredentials(mDriver, "driver@example.com", "Driver123!");
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        return home;
    }

    private TrackingServer.Fix last() {
        // The newest position the tracking server received. It throws on an empty list, so callers
        // first check that positions exist.
        List<TrackingServer.Fix> fixes = mRun.servers.tracking.fixes();
        return fixes.get(fixes.size() - 1);
    }

    private int driverId() throws Exception {
        return mRun.api("GET", "/my_profile", mDriver, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("id").getAsInt();
    }

    /** The shown row of a My Gigs list that holds this text. */
    private static View row(View root, String text) {
        // A depth-first search. Inside a RecyclerView only its current children are matched on
        // their texts, while other groups are searched into; the first match wins and null means
        // none. For example, a gig row not yet laid out is not found.
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                View child = ((RecyclerView) root).getChildAt(i);
                if (AppRun.texts(child).contains(text)) {
                    return child;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(HomeActivity home, String text) {
        // Searching from the My Gigs pager lets a row on any page it holds match.
        return row(home.findViewById(R.id.fragment_new_my_gig_viewpager), text);
    }
}
