/*
 * Checks ChaChingActivity shown over a HomeActivity left on its profile tab. An amount intent
 * shows the credits, and its two buttons either return home to the map tab or start
 * CreateGigActivity, finishing in both cases. A code intent credits the account on first use and
 * shows no earnings text on a second use. Starting on the profile tab makes the switch to the map
 * tab observable.
 */
package com.talrador.android.app.controller.chaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K2: see the credits received ("cha-ching") and go on from there. */
@RunWith(RobolectricTestRunner.class)
public class ChaChingActivityTest {

    private AppRun mRun;
    private HomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.loggedIn("sender@example.com", "Sender123!");
        mRun.launch();
        mHome = mRun.shown(HomeActivity.class);
        mHome.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        mRun.idle(300);
    }

    @After
    public void tearDown() {
        // Lets the work the last tap posted run (ButterKnife re-enables taps on the next loop).
        mRun.idle(100);
        mRun.stop();
    }

    @Test
    public void theCreditsAreShownAndBrowsingReturnsToTheMap() {
        // As a redeemed code (K1) or a referral credit hands it over.
        ViewPager tabs = mHome.findViewById(R.id.activity_home_view_pager);
        // Precondition: home is on the profile tab, so landing on MAP afterwards is the browse
        // button's doing.
        assertEquals(HomeActivity.TabType.PROFILE.getPosition(), tabs.getCurrentItem());
        Activity chaChing = mRun.show(ChaChingActivity.newIntent(mRun.app, 15));
        // An amount of 15 is displayed formatted as $15.00.
        assertTrue(AppRun.texts(chaChing.findViewById(android.R.id.content)).contains("You earned $15.00 in credits!"));

        chaChing.findViewById(R.id.fragment_chaching_browse_button).performClick();
        mRun.idle(200);

        assertTrue(chaChing.isFinishing());
        assertEquals(HomeActivity.TabType.MAP.getPosition(), tabs.getCurrentItem());
    }

    @Test
    public void startSendingOpensANewGig() {
        Activity chaChing = mRun.show(ChaChingActivity.newIntent(mRun.app, 15));

        chaChing.findViewById(R.id.fragment_chaching_create_gig_button).performClick();

        // The started intent is checked by class name, and the cha-ching screen finishes itself as
        // it goes.
        Intent next = shadowOf(chaChing).getNextStartedActivity();
        assertEquals(CreateGigActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(chaChing.isFinishing());
    }

    @Test
    public void aCodeAlreadyUsedGivesNoCredits() {
        Activity first = mRun.show(ChaChingActivity.newIntent(mRun.app, "FRIEND5"));
        View firstContent = first.findViewById(android.R.id.content);
        // The first use of the code shows $5.00; the test waits until that text appears.
        mRun.waitUntil("the credits", () -> AppRun.texts(firstContent).contains("You earned $5.00 in credits!"));

        Activity again = mRun.show(ChaChingActivity.newIntent(mRun.app, "FRIEND5"));
        // A fixed idle is used because a second use has no earnings text to wait for.
        mRun.idle(1500);

        assertFalse(AppRun.texts(again.findViewById(android.R.id.content)).toString().contains("You earned"));
        // The account's credits stay at 5, so the code paid out only once.
        assertEquals(5, mRun.servers.branch.creditsOf(guid()));
    }

    /**
     * Looks up the account's guid through the profile API. Checked exceptions are rethrown as
     * AssertionError, so callers need no throws clause.
     */
    private String guid() {
        try {
            String token = mRun.login("sender@example.com", "Sender123!");
            return mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("guid").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
