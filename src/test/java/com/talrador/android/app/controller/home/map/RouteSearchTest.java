/*
 * Covers searching gigs along a route, from the home map's search bar through the trip screens.
 * openTripFromTheSearchBar finds the MapFragment among the home screen's fragments, clicks its
 * search card and returns the TripActivity that this starts. The tests then pick an origin and a
 * destination with AppRun.pickLocation. A long enough route leads on to TripMapActivity, whose
 * pins, title and card are checked against the API's route search. A short one keeps the user on
 * the trip screen behind a dialog.
 */
package com.talrador.android.app.controller.home.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.trip.TripActivity;
import com.talrador.android.app.controller.trip.TripMapActivity;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** Job B6: search gigs along a route, from the map's search bar, and see them on the trip map. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private TripActivity openTripFromTheSearchBar() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        View map = null;
        // The map's view is reached through its fragment, since the search card sits inside
        // MapFragment's layout.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) {
                map = fragment.getView();
            }
        }
        map.findViewById(R.id.fragment_map_search_cardview).performClick();
        return (TripActivity) mRun.follow(home);
    }

    @Test
    public void aRouteShowsTheGigsAlongItAndOpensThePickedOne() throws Exception {
        TripActivity trip = openTripFromTheSearchBar();
        trip.findViewById(R.id.fragment_trip_origin_textview).performClick();
        mRun.pickLocation(trip, "Austin");
        trip.findViewById(R.id.fragment_trip_destination_textview).performClick();
        mRun.pickLocation(trip, "Dallas");

        // Picking both ends of a long enough route starts the trip map by itself, with no further
        // click.
        TripMapActivity tripMap = (TripMapActivity) mRun.follow(trip);
        // The trip screen is expected to finish once it has handed over to the trip map.
        assertTrue(trip.isFinishing());
        GoogleMap map = ShadowMapView.getMap(AppRun.find(tripMap.findViewById(android.R.id.content), MapView.class));
        ShadowGoogleMap shadowMap = Shadow.extract(map);
        // Pins come from an asynchronous route search, so they are awaited before they are
        // counted.
        mRun.waitUntil("the route's gigs", () -> !shadowMap.getMarkers().isEmpty());
        // The gigs the stand-in finds along the route picked: from 78701 (Austin's first suggestion) to Dallas.
        int along = mRun.api("POST", "/gigs/search/route", null, 3, "{"
                + "\"pickup_location\":{\"latitude\":30.2713,\"longitude\":-97.7426},"
                + "\"delivery_location\":{\"latitude\":32.7767,\"longitude\":-96.7970}}")
                .getAsJsonObject().getAsJsonArray("gigs").size();
        // The pin count has to match the API's count for the same route, so each gig found along
        // the route gets its own pin.
        assertEquals(along, shadowMap.getMarkers().size());
        // The title is the same count followed by " Gigs", for example "3 Gigs" when the search
        // returns three gigs.
        assertEquals(along + " Gigs", tripMap.getSupportActionBar().getTitle().toString());
        // The trip card is expected to show both picked places as labels.
        assertTrue(AppRun.texts(tripMap.findViewById(R.id.fragment_trip_map_tripcardview)).containsAll(Arrays.asList("Austin, TX 78701", "Dallas, TX")));
        Marker roundRock = null;
        for (Marker pin : shadowMap.getMarkers()) {
            if (pin.getPosition().latitude == 30.5087 && pin.getPosition().longitude == -97.6775) {
                roundRock = pin;
            }
        }
        // Unlike the map test, this one asserts the pin was found before it taps it.
        assertNotNull(roundRock);
        ShadowGoogleMap.tapMarker(roundRock);
        View pane = tripMap.findViewById(R.id.fragment_trip_map_info_pane);
        mRun.waitUntil("the info pane", pane::isShown);
        assertTrue(AppRun.texts(pane).contains("Bookshelf to Austin"));

        pane.performClick();
        GigDetailActivity detail = (GigDetailActivity) mRun.follow(tripMap);
        mRun.waitUntil("the gig's detail", () -> AppRun.texts(detail.findViewById(android.R.id.content)).contains("Bookshelf to Austin"));
    }

    @Test
    public void aRouteUnderFiftyMilesIsTooShort() throws Exception {
        TripActivity trip = openTripFromTheSearchBar();
        trip.findViewById(R.id.fragment_trip_origin_textview).performClick();
        mRun.pickLocation(trip, "Austin");
        trip.findViewById(R.id.fragment_trip_destination_textview).performClick();
        mRun.pickLocation(trip, "Round Rock");

        // A route from Austin to Round Rock is under the limit, so the fragment shows the dialog
        // with this tag.
        assertNotNull(trip.getSupportFragmentManager().findFragmentByTag("TripFragment.TripTooShortDialog"));
        // The destination field goes back to its prompt text, so the short pick is not kept.
        assertEquals(trip.getString(R.string.enter_your_destination),
                ((TextView) trip.findViewById(R.id.fragment_trip_destination_textview)).getText().toString());
        // The trip screen stays open for a new destination.
        assertFalse(trip.isFinishing());
    }
}
