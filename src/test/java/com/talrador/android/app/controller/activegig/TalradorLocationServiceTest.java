/*
 * Checks that TalradorLocationService, run once for a gig, posts the driver's last reported
 * position as a TalradorLocationEvent on the event bus. Each test starts an AppRun with an
 * accepted offer and registers a Positions subscriber. It may have the driver report a location
 * through the API, then runs the service for one intent and inspects what the subscriber
 * collected. The subscriber is unregistered and the run stopped after each test so events do not
 * carry over into the next one.
 */
package com.talrador.android.app.controller.activegig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.TalradorLocationEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job O4: the sender's app polls the driver's position on a gig. */
@RunWith(RobolectricTestRunner.class)
public class TalradorLocationServiceTest {

    /**
     * Collects every position the bus delivers, in arrival order, so a test can count them and
     * read them after the poll.
     */
    public static class Positions {
        final List<LatLng> received = new ArrayList<>();

        public void onEvent(TalradorLocationEvent event) {
            received.add(event.getLatLng());
        }
    }

    private AppRun mRun;
    private final Positions mPositions = new Positions();
    private int mGigId;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        // The accepted offer's gig id is what poll hands to the service in its intent extra.
        mGigId = mRun.acceptedOffer("Bookshelf to Austin");
        String sender = mRun.loggedIn("sender@example.com", "Sender123!");
        // Registration happens before any test calls poll, so no event the service posts is
        // missed.
        EventHelper.registerSubscriber(mPositions);
    }

    @After
    public void tearDown() {
        EventHelper.unregisterSubscriber(mPositions);
        mRun.stop();
    }

    @Test
    public void theSenderGetsTheDriversLatestPosition() throws Exception {
        String driver = mRun.login("driver@example.com", "Driver123!");
        // The driver reports a position with an event on the gig, and the test expects that exact
        // latitude and longitude back within 1e-9.
        mRun.api("POST", "/gigs/" + mGigId + "/events/talrador_on_way_to_pickup", driver, 0,
                "{\"location\":{\"latitude\":30.4012,\"longitude\":-97.7034}}");

        poll();

        assertEquals(1, mPositions.received.size());
        assertEquals(30.4012, mPositions.received.get(0).latitude, 1e-9);
        assertEquals(-97.7034, mPositions.received.get(0).longitude, 1e-9);
    }

    @Test
    public void beforeTheDriverSendsAPositionNothingIsPosted() throws Exception {
        // No location was ever reported for the gig, so the service must post no event at all.
        poll();

        assertTrue(mPositions.received.isEmpty());
    }

    private void poll() {
        // The gig id goes under the extra key the service reads, TalradorLocationService.GigId.
        Intent intent = new Intent(mRun.app, TalradorLocationService.class).putExtra("TalradorLocationService.GigId", mGigId);
        // Drives the service through create, a single handleIntent and destroy, so each call to
        // poll is one synchronous pass.
        Robolectric.buildIntentService(TalradorLocationService.class, intent).create().handleIntent().destroy();
    }
}
