/*
 * Two tests, each given a fresh app run that is started before it and stopped after it. The first
 * test launches with no stored session, finds the map on the home screen and waits for its pins.
 * It then asks the server for the gigs inside the exact bounds the map shows and compares that
 * answer with the number of pins. The second test stores a session before launch, taps the profile
 * tab and waits for that account's bio text.
 */
package com.talrador.android.app.controller;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** Job A1: launch and resume the session. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A new run is created before each test, so no server or app state carries over between tests.
     */
    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        // Stops the run even when the test fails, because @After always runs.
        mRun.stop();
    }

    @Test
    public void withoutASessionTheMapTabShowsTheGigsTheServerHolds() throws Exception {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);

        MapView mapView = AppRun.find(home.findViewById(android.R.id.content), MapView.class);
        GoogleMap map = ShadowMapView.getMap(mapView);
        ShadowGoogleMap shadowMap = Shadow.extract(map);
        // Pins arrive after the server answers, so the count is only read once at least one marker
        // exists.
        mRun.waitUntil("the gigs' pins", () -> !shadowMap.getMarkers().isEmpty());

        // The search below uses the bounds the map actually shows, so the server's answer covers
        // the same area the pins were drawn for.
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        JsonObject held = mRun.api("POST", "/gigs/search", null, 3, "{\"bounding_box\":{"
                + "\"northeast\":{\"latitude\":" + shown.northeast.latitude + ",\"longitude\":" + shown.northeast.longitude + "},"
                + "\"southwest\":{\"latitude\":" + shown.southwest.latitude + ",\"longitude\":" + shown.southwest.longitude + "}}}")
                .getAsJsonObject();
        // One pin a gig, and one a stack of gigs at the same place.
        assertEquals(held.getAsJsonArray("gigs").size() + held.getAsJsonArray("gig_stacks").size(),
                shadowMap.getMarkers().size());
    }

    @Test
    public void withAStoredSessionTheProfileIsLoaded() throws Exception {
        // The session has to be stored before launch so the app starts with it instead of signed
        // out.
        mRun.loggedIn("sender@example.com", "Sender123!");

        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();

        View content = home.findViewById(android.R.id.content);
        // This bio line only appears once the stored account's profile has loaded.
        mRun.waitUntil("the profile of the stored session", () -> AppRun.texts(content).contains("Sam has not written a bio yet."));
    }
}
