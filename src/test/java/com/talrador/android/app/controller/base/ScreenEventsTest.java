/*
 * Tests that BaseActivity and BaseFragment subclasses returning true from registerForEvents
 * receive bus events only between start and stop. Each such case posts a Ping before start, one
 * while started and one after stop, and expects only the middle instance to arrive. A third case
 * checks that a screen with the connectivity alert enabled posts snackbar show and dismiss events
 * as connectivity broadcasts arrive, and posts none once stopped. The static build helper themes
 * an activity before any lifecycle step; the other base-screen tests use it too.
 */
package com.talrador.android.app.controller.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.talrador.android.app.R;
import com.talrador.android.app.data.event.ConnectivitySnackbarShowEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.ConnectivitySnackbarDismissEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that ask for events get them only while started; the connectivity alert tells other
 * screens when its snackbar shows and goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {

    /**
     * An empty marker type; tests compare instances by identity to tell which posting arrived.
     */
    public static class Ping {
    }

    public static class EventsActivity extends BaseActivity {
        final List<Object> received = new ArrayList<>();

        @Override
        protected boolean registerForEvents() {
            return true;
        }

        public void onEvent(Ping ping) {
            received.add(ping);
        }
    }

    /**
     * Only hosts EventsFragment and leaves registerForEvents at its default.
     */
    public static class HostActivity extends BaseActivity {
    }

    public static class EventsFragment extends BaseFragment {
        final List<Object> received = new ArrayList<>();

        @Override
        protected boolean registerForEvents() {
            return true;
        }

        public void onEvent(Ping ping) {
            received.add(ping);
        }
    }

    public static class ConnectivityAlertActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content view is set before enableConnectivityAlert is called, so the screen has
            // a view hierarchy when the alert is switched on.
            setContentView(new FrameLayout(this));
            enableConnectivityAlert();
        }
    }

    /**
     * Subscribes to both snackbar event types and keeps them in order, so the test can check that
     * the show comes before the dismiss.
     */
    public static class SnackbarListener {
        final List<Object> received = new ArrayList<>();

        public void onEvent(ConnectivitySnackbarShowEvent event) {
            received.add(event);
        }

        public void onEvent(ConnectivitySnackbarDismissEvent event) {
            received.add(event);
        }
    }

    /**
     * The theme is applied to the not-yet-created activity because AppCompat views need an
     * AppCompat theme when inflated. The controller is returned uncreated so callers choose how
     * far to drive the lifecycle.
     */
    static <T extends BaseActivity> ActivityController<T> build(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        return controller;
    }

    @Test
    public void activityGetsEventsOnlyWhileStarted() {
        ActivityController<EventsActivity> controller = build(EventsActivity.class).create();

        // Posted after create but before start, so this Ping must not arrive.
        EventHelper.postEvent(new Ping());
        controller.start();
        Ping whileStarted = new Ping();
        EventHelper.postEvent(whileStarted);
        controller.stop();
        // Posted after stop, so it is not received either, leaving exactly one Ping.
        EventHelper.postEvent(new Ping());

        assertEquals(1, controller.get().received.size());
        assertTrue(controller.get().received.contains(whileStarted));
    }

    @Test
    public void fragmentGetsEventsOnlyWhileStarted() {
        ActivityController<HostActivity> controller = build(HostActivity.class).create();
        EventsFragment fragment = new EventsFragment();
        // The fragment is added while the host is only created, so it reaches started only with
        // the host's start below.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "events").commitNow();

        EventHelper.postEvent(new Ping());
        controller.start();
        Ping whileStarted = new Ping();
        EventHelper.postEvent(whileStarted);
        controller.stop();
        EventHelper.postEvent(new Ping());

        assertEquals(1, fragment.received.size());
        assertTrue(fragment.received.contains(whileStarted));
    }

    @Test
    public void connectivityAlertAnnouncesItsSnackbarWhileTheScreenIsStarted() {
        // setup drives the activity to resumed, so the alert is active when the first broadcast
        // comes.
        ActivityController<ConnectivityAlertActivity> controller = build(ConnectivityAlertActivity.class).setup();
        SnackbarListener listener = new SnackbarListener();
        EventHelper.registerSubscriber(listener);
        try {
            broadcastConnectivity(true);
            assertEquals(1, listener.received.size());
            assertTrue(listener.received.get(0) instanceof ConnectivitySnackbarShowEvent);

            // A second "offline" does not show a second snackbar.
            broadcastConnectivity(true);
            // Going back online dismisses the single snackbar, giving a second event, the dismiss.
            broadcastConnectivity(false);
            assertEquals(2, listener.received.size());
            assertTrue(listener.received.get(1) instanceof ConnectivitySnackbarDismissEvent);

            // Once paused and stopped, an offline broadcast produces no event, so the count stays
            // at 2.
            controller.pause().stop();
            broadcastConnectivity(true);
            assertEquals(2, listener.received.size());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the listener on the
            // bus for later tests.
            EventHelper.unregisterSubscriber(listener);
        }
    }

    /**
     * A true EXTRA_NO_CONNECTIVITY means offline. Idling the main looper delivers the broadcast to
     * registered receivers before the caller asserts.
     */
    private static void broadcastConnectivity(boolean noConnectivity) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
