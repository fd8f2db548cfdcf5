/*
 * Checks the two exits from the landing page's final screen: logging in through LoginActivity, and
 * "maybe later". Both tests open the page with newIntent(app, true), each on a fresh AppRun.
 */
package com.talrador.android.app.controller.ftue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/** Job M2: the landing page (started by a referral link and the debug settings). */
@RunWith(RobolectricTestRunner.class)
public class FtueActivityTest {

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
    public void loggingInFromTheLandingPageClosesIt() {
        FtueActivity ftue = (FtueActivity) mRun.show(FtueActivity.newIntent(mRun.app, true));
        ftue.findViewById(R.id.view_ftue_final_screen_login_button).performClick();
        // The login button starts LoginActivity for a result. Its intent is shown directly so the
        // log-in can run on it.
        ShadowActivity.IntentForResult started = shadowOf(ftue).getNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) mRun.show(started.intent);
        mRun.logInOn(login, "driver@example.com", "Driver123!");

        // A successful log-in starts home on its map tab, as the selected-tab extra shows.
        assertEquals(HomeActivity.TabType.MAP, mRun.started(HomeActivity.class).getSerializableExtra("HomeActivity.SELECTED_TAB"));
        // Robolectric does not pass the login result back by itself. The test hands the login's
        // result code and intent to the landing page, which then finishes.
        shadowOf(ftue).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(ftue.isFinishing());
    }

    @Test
    public void maybeLaterOpensTheMap() {
        FtueActivity ftue = (FtueActivity) mRun.show(FtueActivity.newIntent(mRun.app, true));
        ftue.findViewById(R.id.view_ftue_final_screen_maybe_later_button).performClick();

        assertTrue(ftue.isFinishing());
        // "Maybe later" finishes the page and starts home on the map tab.
        Intent home = shadowOf(ftue).getNextStartedActivity();
        assertEquals(HomeActivity.TabType.MAP, home.getSerializableExtra("HomeActivity.SELECTED_TAB"));
    }
}
