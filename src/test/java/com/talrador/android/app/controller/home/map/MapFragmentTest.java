/*
 * Checks the home map's gig pins, its info pane, its locate-me button and its list mode with
 * paging, all through Robolectric. openMap launches the app, takes the shown HomeActivity, finds
 * its MapView and pulls out the GoogleMap and its shadow, then waits until the first pins appear.
 * The fields hold that shared state, so every test calls openMap before it uses them. The paging
 * test first seeds extra gigs through the API and only then opens the map, so that the first
 * search already finds them.
 */
package com.talrador.android.app.controller.home.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;
import com.talrador.stubs.playservices.ShadowMarker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** Jobs B1 (browse gigs on the map) and B2 (browse them as a list, with paging). */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private AppRun mRun;
    /**
     * mHome, mContent, mMap and mShadowMap stay null until openMap sets them.
     */
    private HomeActivity mHome;
    private View mContent;
    private GoogleMap mMap;
    private ShadowGoogleMap mShadowMap;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private void openMap() {
        mRun.launch();
        mHome = mRun.shown(HomeActivity.class);
        mContent = mHome.findViewById(android.R.id.content);
        // The map is reached through the shadow of the MapView found in the activity's content.
        // The tests never touch a real map.
        mMap = ShadowMapView.getMap(AppRun.find(mContent, MapView.class));
        mShadowMap = Shadow.extract(mMap);
        // Pins are added only after the gig search answers, so the wait has to come before any
        // test reads the markers.
        mRun.waitUntil("the gigs' pins", () -> !mShadowMap.getMarkers().isEmpty());
    }

    @Test
    public void tappingAPinShowsTheGigInThePaneAndThePaneOpensTheGig() throws Exception {
        openMap();
        Marker capitol = null;
        for (Marker pin : mShadowMap.getMarkers()) {
            // The match uses exact double equality, so the pin's stored position must be exactly
            // these values.
            if (pin.getPosition().latitude == 30.2747 && pin.getPosition().longitude == -97.7404) {
                capitol = pin;
            }
        }

        ShadowGoogleMap.tapMarker(capitol);
        View pane = mHome.findViewById(R.id.fragment_map_info_pane);
        mRun.waitUntil("the info pane", pane::isShown);
        assertTrue(AppRun.texts(pane).contains("Box of documents"));
        // The tapped gig's route is drawn as a polyline, and only one polyline is expected on the
        // map.
        assertEquals("the gig's route", 1, mShadowMap.getPolylines().size());

        pane.performClick();
        // The cast expects the activity that follow returns after the pane click to be the gig's
        // detail screen.
        GigDetailActivity detail = (GigDetailActivity) mRun.follow(mHome);
        View detailContent = detail.findViewById(android.R.id.content);
        mRun.waitUntil("the gig's detail", () -> AppRun.texts(detailContent).toString().contains("One sealed box of papers"));
    }

    @Test
    public void theGigsPinsKeepTheirPictures() throws Exception {
        openMap();

        for (Marker pin : mShadowMap.getMarkers()) {
            ShadowMarker shadowPin = Shadow.extract(pin);
            // The icon descriptor's zzb() gives a wrapped object, which ObjectWrapper unwraps to
            // the Bitmap drawn for the pin.
            Bitmap picture = ObjectWrapper.unwrap(shadowPin.getIcon().zzb());
            assertFalse("the pin at " + pin.getPosition() + " has a recycled picture", picture.isRecycled());
        }
    }

    @Test
    public void locateMeWithAStaleFixSaysItCannotLocateYou() throws Exception {
        openMap();
        Location stale = new Location(LocationManager.GPS_PROVIDER);
        stale.setLatitude(AppRun.DEVICE_LAT);
        stale.setLongitude(AppRun.DEVICE_LNG);
        // The fix's wall-clock time is set two hours back: 2 * 3,600,000 ms = 7,200,000 ms. Its
        // elapsed-realtime stamp is current, so only the wall clock makes it stale.
        stale.setTime(System.currentTimeMillis() - 2 * 3600_000L);
        stale.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) mRun.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(stale);

        mHome.findViewById(R.id.fragment_map_location_fab).performClick();
        // The toast is read only after the main looper has been idled, which gives the button's
        // handling time to run.
        mRun.idle(100);

        assertEquals(mHome.getString(R.string.unable_to_locate_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListShowsTheGigsInViewPageByPage() throws Exception {
        String token = mRun.login("sender@example.com", "Sender123!");
        // Pickup latitudes start at 30.2600 and step 0.001, so the 25 gigs run from 30.2600 to
        // 30.2840 on one longitude, close together on the map.
        for (int i = 0; i < 25; i++) {
            mRun.api("POST", "/gigs", token, 3, "{\"title\":\"Parcel " + i + "\",\"size\":\"small\","
                    + "\"pickup_location\":{\"latitude\":" + (30.2600 + i * 0.001) + ",\"longitude\":-97.7450},"
                    + "\"delivery_location\":{\"latitude\":30.2900,\"longitude\":-97.7300}}");
        }
        openMap();

        Toolbar toolbar = mHome.findViewById(R.id.activity_home_toolbar);
        // The view-mode menu item switches the home screen from the map to the gig list.
        toolbar.getMenu().performIdentifierAction(R.id.fragment_map_view_mode, 0);
        RecyclerView list = mHome.findViewById(R.id.fragment_map_gig_recyclerview);
        // A count of exactly 25 marks a full first page, matching the "per" of 25 in the page-2
        // request below.
        mRun.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 25);

        LatLngBounds shown = mMap.getProjection().getVisibleRegion().latLngBounds;
        // Page 2 is asked for directly with the map's visible bounds, so the test knows how many
        // more gigs the list should load without hard-coding that number.
        JsonObject page2 = mRun.api("POST", "/gigs/proximity_search", null, 3, "{\"page\":2,\"per\":25,\"bounding_box\":{"
                + "\"northeast\":{\"latitude\":" + shown.northeast.latitude + ",\"longitude\":" + shown.northeast.longitude + "},"
                + "\"southwest\":{\"latitude\":" + shown.southwest.latitude + ",\"longitude\":" + shown.southwest.longitude + "}}}")
                .getAsJsonObject();
        int total = 25 + page2.getAsJsonArray("gigs").size();
        // Page 2 must hold at least one gig, or scrolling could not prove that a second page gets
        // loaded.
        assertTrue(total > 25);
        // Position 24 is the last of the first page's 25 items (0 to 24), so scrolling there
        // should trigger the next page.
        list.scrollToPosition(24);
        mRun.waitUntil("the second page", () -> list.getAdapter().getItemCount() == total);
        // In list mode the same menu item carries the map-mode title, offering the way back to the
        // map.
        assertEquals(mHome.getString(R.string.menu_view_mode_map), toolbar.getMenu().findItem(R.id.fragment_map_view_mode).getTitle());
    }

    @Test
    public void switchingModesAgainWhileASearchRunsAsksToWait() throws Exception {
        openMap();
        Toolbar toolbar = mHome.findViewById(R.id.activity_home_toolbar);

        // The seven toggles run back to back with no idling, so later ones arrive while the search
        // started by an earlier switch is still running.
        for (int i = 0; i < 7; i++) {
            toolbar.getMenu().performIdentifierAction(R.id.fragment_map_view_mode, 0);
        }

        assertEquals(mHome.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
    }
}
