/*
 * Checks that a map pin holding several gigs opens a list of them, and that tapping an entry opens
 * that gig. The test adds one gig at the same pickup point as a seeded one, launches the app and
 * waits for pins. It then taps the pin at that point, waits for the stacked list to hold both gigs
 * and follows the tapped row to the gig's detail.
 */
package com.talrador.android.app.controller.home.stackpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** Job B3: open the gigs stacked on one pin. */
@RunWith(RobolectricTestRunner.class)
public class StackPinGigsActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void aStackPinListsItsGigsAndOpensThePickedOne() throws Exception {
        // A second gig picked up at the Texas State Capitol, where a seeded gig is picked up too.
        String token = mRun.login("sender@example.com", "Sender123!");
        mRun.api("POST", "/gigs", token, 3, "{\"title\":\"Framed poster\",\"size\":\"medium\","
                + "\"pickup_location\":{\"latitude\":30.2747,\"longitude\":-97.7404,\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78701\"},"
                + "\"delivery_location\":{\"latitude\":30.3275,\"longitude\":-97.7395,\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78756\"}}");
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        GoogleMap map = ShadowMapView.getMap(AppRun.find(home.findViewById(android.R.id.content), MapView.class));
        ShadowGoogleMap shadowMap = Shadow.extract(map);
        // Pins arrive only after the gig search answers, so they are awaited before any is looked
        // for.
        mRun.waitUntil("the gigs' pins", () -> !shadowMap.getMarkers().isEmpty());
        Marker stack = null;
        for (Marker pin : shadowMap.getMarkers()) {
            // Exact coordinate equality picks the pin holding both gigs, since both share this
            // pickup point.
            if (pin.getPosition().latitude == 30.2747 && pin.getPosition().longitude == -97.7404) {
                stack = pin;
            }
        }

        ShadowGoogleMap.tapMarker(stack);
        // Tapping a pin that holds more than one gig is expected to start StackPinGigsActivity
        // rather than show the info pane.
        StackPinGigsActivity stacked = (StackPinGigsActivity) mRun.follow(home);
        RecyclerView list = stacked.findViewById(R.id.fragment_map_stackgigs_recyclerview);
        // Two entries are expected: the seeded gig and the one created above.
        mRun.waitUntil("the stacked gigs", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 Gigs", stacked.getSupportActionBar().getTitle().toString());
        View poster = null;
        // Only rows laid out as children are searched. With two items both are expected to be
        // attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains("Framed poster")) {
                poster = list.getChildAt(i);
            }
        }
        // The seeded gig's title has to be in the list next to the new one.
        assertTrue(AppRun.texts(list).contains("Box of documents"));

        poster.performClick();
        GigDetailActivity detail = (GigDetailActivity) mRun.follow(stacked);
        mRun.waitUntil("the picked gig", () -> AppRun.texts(detail.findViewById(android.R.id.content)).contains("Framed poster"));
    }
}
