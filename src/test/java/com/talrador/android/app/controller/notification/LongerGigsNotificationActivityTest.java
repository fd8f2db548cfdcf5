/*
 * Robolectric tests of the screen for alerts along a driver's routes: adding, changing and
 * deleting a route, a failed alert change, and a route that is too short. setUp opens the routes
 * list from the notification preferences and keeps it as mRoutes. Robolectric records activities
 * started for a result but does not run them. So the tests take each started intent with
 * openRoute, show it through mRun.show, and pass results back by hand with receiveResult.
 * pickPlace does the same for the location picker. trips and tripsWhenChanged read the routes the
 * server holds to check every step.
 */
package com.talrador.android.app.controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.data.preferences.LivePreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job J3: alerts for gigs along my routes (add, change and delete routes). */
@RunWith(RobolectricTestRunner.class)
public class LongerGigsNotificationActivityTest {

    private AppRun mRun;
    private String mToken;
    private LongerGigsNotificationActivity mRoutes;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.loggedIn("driver@example.com", "Driver123!");
        new LivePreferenceStore(mRun.app).setHasShownDriverOnboarding(true);
        mRun.launch();
        Activity preferences = mRun.show(NotificationActivity.newIntent(mRun.app));
        mRun.idle(500);
        preferences.findViewById(R.id.view_notification_new_gig_section_longer_gig).performClick();
        mRun.follow(preferences);
        mRoutes = mRun.shown(LongerGigsNotificationActivity.class);
        mRun.idle(1000);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /**
     * Reads all routes the server holds for this driver.
     */
    private JsonArray trips() throws Exception {
        return mRun.api("GET", "/profile/trips", mToken, 0, null).getAsJsonObject().getAsJsonArray("trips");
    }

    private JsonArray tripsWhenChanged(int size, String destination) {
        // A one-element array carries the last fetched routes out of the lambda, which cannot
        // assign a local variable.
        JsonArray[] held = new JsonArray[1];
        mRun.waitUntil("the routes held", () -> {
            try {
                held[0] = trips();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Holds only when the count matches and, for a nonzero count, the first route's
            // destination city matches; tripsWhenChanged(1, "Houston") needs exactly one route
            // ending in Houston, while a size of 0 ignores destination, so null is allowed.
            return held[0].size() == size && (size == 0
                    || destination.equals(held[0].get(0).getAsJsonObject().getAsJsonObject("destination").get("city").getAsString()));
        });
        return held[0];
    }

    /** Opens the route screen the list started, for a new route or for one tapped. */
    private ShadowActivity.IntentForResult openRoute(Activity from) {
        // Takes the next activity started for a result, which is then removed from the shadow's
        // queue, so each call gets a different start.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The intent as the started activity gets it on a device: its extras copied through a Parcel. */
    private static Intent viaParcel(Intent intent) {
        // Writing the intent to a Parcel and reading it back makes its extras pass through the
        // same marshalling as on a device, which a direct show would skip.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The read has to start from the beginning of the Parcel, after the write left the
            // position at its end.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The Parcel is always recycled, even if reading fails.
            parcel.recycle();
        }
    }

    /** Searches the location picker that the route screen opened and taps the first place found. */
    private void pickPlace(Activity route, String query) {
        // The route screen's last click started the picker for a result, and that start is taken
        // here.
        ShadowActivity.IntentForResult pick = shadowOf(route).getNextStartedActivityForResult();
        LocationPickerActivity picker = (LocationPickerActivity) mRun.show(pick.intent);
        ((EditText) picker.findViewById(R.id.fragment_location_picker_edittext)).setText(query);
        ListView list = picker.findViewById(R.id.fragment_location_picker_listview);
        // Results count only once the adapter holds more rows than its headers.
        mRun.waitUntil("places found", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The first real place sits right after the header rows; with one header it is position 1.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        mRun.waitUntil("the picked place", picker::isFinishing);
        // The picker's result code and intent are passed back by hand to the route screen, which
        // Robolectric does not do itself.
        shadowOf(route).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        mRun.idle(300);
    }

    @Test
    public void aRouteIsAddedChangedAndDeleted() throws Exception {
        // Add: Austin to Houston.
        mRoutes.findViewById(R.id.fragment_longer_gigs_notification_new_route_button).performClick();
        ShadowActivity.IntentForResult open = openRoute(mRoutes);
        Activity route = mRun.show(open.intent);
        route.findViewById(R.id.fragment_longer_gigs_route_start_clickable).performClick();
        pickPlace(route, "Austin");
        route.findViewById(R.id.fragment_longer_gigs_route_destination_clickable).performClick();
        pickPlace(route, "Houston");
        // Saving closes the route screen, and the server must then hold one route from Austin to
        // Houston with its alert on.
        route.findViewById(R.id.fragment_longer_gigs_notification_save).performClick();
        mRun.waitUntil("the route screen to close", route::isFinishing);
        JsonObject added = tripsWhenChanged(1, "Houston").get(0).getAsJsonObject();
        assertEquals("Austin", added.getAsJsonObject("origin").get("city").getAsString());
        assertTrue(added.get("alert_enabled").getAsBoolean());

        // Back on the list, the new route is shown.
        shadowOf(mRoutes).receiveResult(open.intent, shadowOf(route).getResultCode(), shadowOf(route).getResultIntent());
        RecyclerView list = mRoutes.findViewById(R.id.fragment_longer_gigs_notification_routes_recicler_view);
        mRun.waitUntil("the route listed", () -> list.getChildCount() == 1);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).toString().contains("Houston"));

        // Change: tap the route and pick Dallas as its destination.
        list.getChildAt(0).performClick();
        open = openRoute(mRoutes);
        // An existing route is opened through viaParcel so that the route passed in its extras
        // arrives as on a device.
        route = mRun.show(viaParcel(open.intent));
        route.findViewById(R.id.fragment_longer_gigs_route_destination_clickable).performClick();
        pickPlace(route, "Dallas");
        // No save is tapped here, so picking a new destination for an existing route must update
        // the server by itself.
        tripsWhenChanged(1, "Dallas");

        // Delete it.
        route.findViewById(R.id.fragment_longer_gigs_notification_delete_btn).performClick();
        // Delete closes the route screen and must leave the server with no routes.
        mRun.waitUntil("the route screen to close", route::isFinishing);
        tripsWhenChanged(0, null);
    }

    @Test
    public void aFailedAlertChangeOnARouteIsShown() throws Exception {
        mRun.api("POST", "/profile/trips", mToken, 0, "{\"category\":\"custom\",\"alert_enabled\":true,"
                + "\"origin\":{\"city\":\"Austin\",\"state\":\"TX\",\"latitude\":30.2672,\"longitude\":-97.7431},"
                + "\"destination\":{\"city\":\"Houston\",\"state\":\"TX\",\"latitude\":29.7604,\"longitude\":-95.3698}}");
        // mRoutes loaded its list in setUp before this route was posted, so a fresh list screen is
        // shown to load it.
        Activity routes = mRun.show(new Intent(mRun.app, LongerGigsNotificationActivity.class));
        RecyclerView list = routes.findViewById(R.id.fragment_longer_gigs_notification_routes_recicler_view);
        mRun.waitUntil("the route listed", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity route = mRun.show(viaParcel(openRoute(routes).intent));

        // The route is deleted elsewhere (say, on another phone) before its alert is turned off here.
        mRun.api("DELETE", "/profile/trips/" + trips().get(0).getAsJsonObject().get("id").getAsInt(), mToken, 0, null);
        route.findViewById(R.id.fragment_longer_gigs_route_push_switch).performClick();

        // The failure must be shown as the generic error toast.
        mRun.waitUntil("the error shown", () -> route.getString(R.string.error_generic).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRouteShorterThanFiftyMilesIsRefused() throws Exception {
        mRoutes.findViewById(R.id.fragment_longer_gigs_notification_new_route_button).performClick();
        Activity route = mRun.show(openRoute(mRoutes).intent);
        route.findViewById(R.id.fragment_longer_gigs_route_start_clickable).performClick();
        pickPlace(route, "Austin");
        route.findViewById(R.id.fragment_longer_gigs_route_destination_clickable).performClick();
        pickPlace(route, "Round Rock");

        // Picking a destination too close to the start brings up TripTooShortDialog as soon as
        // both places are set.
        assertNotNull(((AppCompatActivity) route).getSupportFragmentManager().findFragmentByTag("TripFragment.TripTooShortDialog"));
        route.findViewById(R.id.fragment_longer_gigs_notification_save).performClick();
        mRun.idle(500);
        // Tapping save while the route is too short must add nothing on the server.
        assertEquals(0, trips().size());
    }
}
