/*
 * Drives the driver onboarding wizard under Robolectric. Each test walks the first-run tutorial to
 * the driver sign-in, logs in, and takes the onboarding activity that home starts. The wizard's
 * step is read from the pager's current item, so the helpers that tap Next or No thanks then wait
 * for that index to change. They do not assume a click moves the pager at once. Results are
 * checked in the UI (dialogs, list texts, the next started activity) and at the server, through
 * API calls made with the token saved at login.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job A9: driver onboarding, shown to a verified driver without alerts once logged in. */
@RunWith(RobolectricTestRunner.class)
public class DriverOnboardingActivityTest {

    /**
     * The run is started before each test and stopped after it.
     */
    private AppRun mRun;
    /**
     * Set only by openOnboarding after login, so every server check here depends on that call
     * coming first.
     */
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /**
     * A verified driver signs in from the driver path of the first-run tutorial; home opens the
     * onboarding once the profile, trips and alerts are in.
     */
    private DriverOnboardingActivity openOnboarding() throws Exception {
        // The launched activity is the first-run tutorial, whose shadow later yields the login
        // intent.
        Activity ftue = mRun.launch();
        // The drive button picks the driver path. The pager is then moved one page at a time to
        // index 2, idling between moves so each page is laid out before the next.
        ftue.findViewById(R.id.fragment_new_ftue_how_to_drive_button).performClick();
        ViewPager pages = ftue.findViewById(R.id.fragment_new_ftue_viewpager);
        mRun.idle(100);
        pages.setCurrentItem(1);
        mRun.idle(100);
        pages.setCurrentItem(2);
        mRun.idle(100);
        // The sign-in button id can exist on more than one pager child, so the helper clicks the
        // copy that is visible.
        tapOnLastPage(pages, R.id.fragment_ftue_pager_sign_in_button_driver);
        // The tap only records an intent on the tutorial's shadow; show turns that intent into the
        // login activity.
        Activity login = mRun.show(shadowOf(ftue).getNextStartedActivity());
        mRun.logInOn(login, "driver@example.com", "Driver123!");
        // Read after the login so the token is this driver's, for the later API checks.
        mToken = new CredentialsManager(mRun.app).getToken();
        // Home starts the onboarding (the new home the login opens, and the one under the
        // tutorial, which Robolectric keeps running).
        return (DriverOnboardingActivity) mRun.show(mRun.started(DriverOnboardingActivity.class));
    }

    /**
     * A ViewPager keeps neighbouring pages as children, so the same id can be found off screen;
     * isShown picks the copy actually visible. The first shown match is clicked. If no child shows
     * the view, for example because the pager has not reached the page yet, the test fails with
     * "not shown".
     */
    private static void tapOnLastPage(ViewPager pages, int id) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View view = pages.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("not shown");
    }

    /**
     * Step 0 is the first wizard page, so after two taps of Next the step is 2.
     */
    private static int step(DriverOnboardingActivity onboarding) {
        return ((ViewPager) onboarding.findViewById(R.id.wizard_viewpager)).getCurrentItem();
    }

    /**
     * Next is asserted enabled before the click, so a step that blocks Next fails here rather than
     * in the wait. For example, tapNext(onboarding, 2) on step 1 clicks once and then waits for
     * index 2.
     */
    private void tapNext(DriverOnboardingActivity onboarding, int nextStep) {
        Button next = onboarding.findViewById(R.id.wizard_single_next);
        assertTrue(next.isEnabled());
        next.performClick();
        mRun.waitUntil("step " + nextStep, () -> step(onboarding) == nextStep);
    }

    /** On the longer-gigs step: the start is the current location, the user picks the destination. */
    private void pickDestination(DriverOnboardingActivity onboarding, String query) {
        // The destination picker is opened only after the start, taken from the current location,
        // appears as Austin, TX in the step's text.
        mRun.waitUntil("the route start", () -> AppRun.texts(onboarding.findViewById(R.id.fragment_longer_gigs_scrollView)).contains("Austin, TX"));
        onboarding.findViewById(R.id.fragment_longer_gigs_add_trip_destination_clickable).performClick();
        mRun.pickLocation(onboarding, query);
    }

    @Test
    public void theDriverSetsUpLocalAndRouteAlerts() throws Exception {
        DriverOnboardingActivity onboarding = openOnboarding();
        tapNext(onboarding, 1);       // finding gigs
        tapNext(onboarding, 2);       // local gigs: alerts around the current location
        // From the Austin start, Reunion Tower gives a route listed under Dallas, TX, and Next is
        // tapped only once that row is shown.
        pickDestination(onboarding, "Reunion Tower");
        mRun.waitUntil("the route", () -> AppRun.texts(onboarding.findViewById(R.id.fragment_longer_gigs_added_trip_recycler_view)).contains("Dallas, TX"));
        tapNext(onboarding, 3);       // longer gigs: the Austin - Dallas route

        // On the last step the Next button carries the view-available-gigs label, and its tap
        // opens home on the map tab.
        assertEquals(onboarding.getString(R.string.driver_onboarding_view_available_gigs),
                ((Button) onboarding.findViewById(R.id.wizard_single_next)).getText().toString());
        onboarding.findViewById(R.id.wizard_single_next).performClick();
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeActivity.TabType.MAP, next.getSerializableExtra("HomeActivity.SELECTED_TAB"));

        // One alert from the local step and one Austin to Dallas trip must be stored; both lists
        // are read from the server, not from the screen.
        JsonArray alerts = mRun.api("GET", "/profile/proximity_alerts", mToken, 0, null).getAsJsonObject().getAsJsonArray("proximity_alerts");
        assertEquals(1, alerts.size());
        JsonArray trips = mRun.api("GET", "/profile/trips", mToken, 0, null).getAsJsonObject().getAsJsonArray("trips");
        assertEquals(1, trips.size());
        JsonObject trip = trips.get(0).getAsJsonObject();
        assertEquals("Austin", trip.getAsJsonObject("origin").get("city").getAsString());
        assertEquals("Dallas", trip.getAsJsonObject("destination").get("city").getAsString());
    }

    @Test
    public void aRouteShorterThanFiftyMilesIsRefused() throws Exception {
        DriverOnboardingActivity onboarding = openOnboarding();
        tapNext(onboarding, 1);
        // No thanks skips local alerts and also advances, so step 2 is awaited directly instead of
        // through tapNext.
        onboarding.findViewById(R.id.wizard_no_thanks).performClick();   // no local alerts
        mRun.waitUntil("step 2", () -> step(onboarding) == 2);
        // Round Rock lies close to the Austin start. The trip-too-short dialog appears, the route
        // list stays empty, and the server holds no trip.
        pickDestination(onboarding, "Round Rock");

        assertTrue(onboarding.getSupportFragmentManager().findFragmentByTag("LongerGigsFragment.TripTooShortDialog") instanceof AlertDialogFragment);
        assertTrue(AppRun.texts(onboarding.findViewById(R.id.fragment_longer_gigs_added_trip_recycler_view)).isEmpty());
        assertEquals(0, mRun.api("GET", "/profile/trips", mToken, 0, null).getAsJsonObject().getAsJsonArray("trips").size());
    }

    @Test
    public void noThanksOnLocalGigsAdvancesAgainAfterGoingBack() throws Exception {
        DriverOnboardingActivity onboarding = openOnboarding();
        tapNext(onboarding, 1);
        onboarding.findViewById(R.id.wizard_no_thanks).performClick();
        mRun.waitUntil("step 2", () -> step(onboarding) == 2);
        // Back returns from step 2 to step 1. The second No thanks must advance again, so a
        // handler that worked only once would leave the pager on step 1.
        onboarding.onBackPressed();
        mRun.waitUntil("step 1", () -> step(onboarding) == 1);

        onboarding.findViewById(R.id.wizard_no_thanks).performClick();
        mRun.waitUntil("step 2 again", () -> step(onboarding) == 2);
    }
}
