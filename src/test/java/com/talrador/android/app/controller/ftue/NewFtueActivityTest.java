/*
 * Tests the first-run tutorial that the first launch of a fresh AppRun shows. Each path button
 * leads into a pager whose page at index 2 carries a start button and a sign-in button.
 * swipeToLastPage picks a path and moves one page at a time, with idle passes in between. onPage
 * finds a button only on the page that is shown, because the pager keeps neighbouring pages as
 * children too.
 */
package com.talrador.android.app.controller.ftue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.estimator.GigEstimatorActivity;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job M1: the first-run tutorial, shown once over home. */
@RunWith(RobolectricTestRunner.class)
public class NewFtueActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Picks a path on the tutorial the first start shows, and swipes to its last page. */
    private NewFtueActivity swipeToLastPage(int pathButton) {
        // On a fresh run the first launch shows the tutorial; the last test shows that a later
        // launch does not.
        NewFtueActivity ftue = (NewFtueActivity) mRun.launch();
        ftue.findViewById(pathButton).performClick();
        ViewPager pager = ftue.findViewById(R.id.fragment_new_ftue_viewpager);
        mRun.idle(100);
        // Pages are moved one step at a time, idling after each so the page is built before the
        // next move; index 2 is the third page.
        pager.setCurrentItem(1);
        mRun.idle(100);
        pager.setCurrentItem(2);
        mRun.idle(100);
        return ftue;
    }

    /** The shown view with this id on the pager's current page. */
    private static View onPage(NewFtueActivity ftue, int id) {
        ViewPager pager = ftue.findViewById(R.id.fragment_new_ftue_viewpager);
        // Several page views can be children at once. The first match that is shown wins, so the
        // same id on a hidden neighbour page is skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        // No page shows the id, so the test fails here rather than clicking a hidden view.
        throw new AssertionError("not shown");
    }

    @Test
    public void theDriverPathEndsInDriverOnboarding() {
        NewFtueActivity ftue = swipeToLastPage(R.id.fragment_new_ftue_how_to_drive_button);

        // The third driver text is on screen, which shows the swipes reached that page.
        assertTrue(AppRun.texts(ftue.findViewById(android.R.id.content)).contains(ftue.getString(R.string.ftue_pager_driver_3)));
        TextView start = (TextView) onPage(ftue, R.id.fragment_ftue_pager_start_button);
        // The start button's label depends on the path: sign-up on the driver path, start sending
        // on the sender path.
        assertEquals(ftue.getString(R.string.ftue_final_screen_sign_up), start.getText().toString());
        start.performClick();

        assertTrue(ftue.isFinishing());
        // follow returns the onboarding activity that the tutorial started as it finished.
        DriverOnboardingActivity onboarding = (DriverOnboardingActivity) mRun.follow(ftue);
        // A visitor starts the onboarding with the sign-up form.
        assertTrue(onboarding.findViewById(R.id.fragment_signup_email_edittext).isShown());
    }

    @Test
    public void theSenderPathEndsInThePriceEstimate() {
        NewFtueActivity ftue = swipeToLastPage(R.id.fragment_new_ftue_how_to_send_button);

        TextView start = (TextView) onPage(ftue, R.id.fragment_ftue_pager_start_button);
        assertEquals(ftue.getString(R.string.start_sending), start.getText().toString());
        start.performClick();
        // The sender path starts GigEstimatorActivity. This test does not check whether the
        // tutorial finishes.
        assertEquals(GigEstimatorActivity.class.getName(), shadowOf(ftue).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDriverSignsInFromTheLastPage() {
        NewFtueActivity ftue = swipeToLastPage(R.id.fragment_new_ftue_how_to_drive_button);
        onPage(ftue, R.id.fragment_ftue_pager_sign_in_button_driver).performClick();

        assertTrue(ftue.isFinishing());
        // Signing in from the last page closes the tutorial and opens LoginActivity.
        assertTrue(mRun.follow(ftue) instanceof LoginActivity);
    }

    @Test
    public void maybeLaterLeavesTheTutorialForGood() {
        NewFtueActivity ftue = (NewFtueActivity) mRun.launch();
        // "Maybe later" is on the first page, so it is tapped without swiping.
        ftue.findViewById(R.id.fragment_new_ftue_maybe_later_button).performClick();
        assertTrue(ftue.isFinishing());

        // The next start goes straight to home.
        assertTrue(mRun.launch() instanceof HomeActivity);
        // Home stays open and does not finish at once on its own.
        assertFalse(mRun.shown(HomeActivity.class).isFinishing());
    }
}
