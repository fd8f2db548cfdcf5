/*
 * Drives the developer settings screen, reached from the home menu, and checks each action by what
 * the user then sees: the sample draft gig, the tutorial switch with its log-out, the test
 * promotion dialog and the expired-location choice. Each test gets a fresh AppRun in setUp, which
 * tearDown idles and stops. open() builds the shared path to the screen and keeps the home
 * activity in mHome, so tests can go back to it afterwards.
 */
package com.talrador.android.app.controller.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.ftue.FtueActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job N1: the developer settings (Home menu). */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {

    private AppRun mRun;
    /**
     * Set by open(): the home screen that started the settings screen, which tests return to
     * afterwards.
     */
    private HomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.idle(100);
        mRun.stop();
    }

    /**
     * open(true) stores the log-in before launch, so home starts as that user; open(false) starts
     * as a visitor. follow returns the settings activity that the menu click started.
     */
    private DebugSettingsActivity open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            mRun.loggedIn("sender@example.com", "Sender123!");
        }
        mRun.launch();
        mHome = mRun.shown(HomeActivity.class);
        mRun.idle(1000);
        shadowOf(mHome).clickMenuItem(R.id.activity_home_dev_options);
        return (DebugSettingsActivity) mRun.follow(mHome);
    }

    @Test
    public void aSampleDraftGigShowsInMyGigs() throws Exception {
        DebugSettingsActivity debug = open(true);

        debug.findViewById(R.id.fragment_debug_create_gig_button).performClick();

        // The toast and the finishing screen show that the draft was made; the gigs tab is checked
        // next to confirm it.
        assertEquals("check your drafts!", ShadowToast.getTextOfLatestToast());
        assertTrue(debug.isFinishing());
        mRun.backTo(mHome);
        mHome.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        View content = mHome.findViewById(android.R.id.content);
        // The gigs tab fills in later, so this waits. It expects a title with a short prefix, two
        // two-digit numbers joined by a dot and a time with seconds, such as "05.12 14:03:09".
        mRun.waitUntil("the draft", () -> AppRun.texts(content).stream()
                .anyMatch(text -> text.matches("Sam.? \\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d")));
    }

    @Test
    public void withoutAnAccountNoSampleGigIsMade() throws Exception {
        DebugSettingsActivity debug = open(false);

        debug.findViewById(R.id.fragment_debug_create_gig_button).performClick();

        // With no account the button has no visible effect: no toast appears and the screen stays
        // open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(debug.isFinishing());
    }

    @Test
    public void theTutorialCanBeTurnedOffAndOnAgainWithALogOut() throws Exception {
        DebugSettingsActivity debug = open(true);
        CheckBox tutorial = debug.findViewById(R.id.fragment_debug_enable_ftue_checkbox);
        assertTrue(tutorial.isChecked());
        tutorial.performClick();
        // A second settings activity reads the box as unchecked, so the click stored the choice
        // rather than only changing this view.
        assertFalse(((CheckBox) mRun.show(DebugSettingsActivity.newIntent(mRun.app))
                .findViewById(R.id.fragment_debug_enable_ftue_checkbox)).isChecked());

        // This one button does three things, each asserted below: it starts FtueActivity, it
        // finishes this screen and it clears the stored token.
        debug.findViewById(R.id.fragment_debug_enable_ftue_and_logout_button).performClick();
        mRun.idle(500);

        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(FtueActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(debug.isFinishing());
        assertNull(new CredentialsManager(mRun.app).getToken());
        // After the log-out, a fresh settings screen shows the tutorial enabled again.
        assertTrue(((CheckBox) mRun.show(DebugSettingsActivity.newIntent(mRun.app))
                .findViewById(R.id.fragment_debug_enable_ftue_checkbox)).isChecked());
    }

    @Test
    public void theTestPromotionIsShown() throws Exception {
        // The promotion dialog needs no account.
        DebugSettingsActivity debug = open(false);

        debug.findViewById(R.id.fragment_debug_show_promotions_dialog).performClick();
        mRun.idle(200);

        // The dialog fragment is looked up by its class's simple name, which is the tag it is
        // added under.
        DialogFragment dialog = (DialogFragment) debug.getSupportFragmentManager()
                .findFragmentByTag(PromotionsDialogFragment.class.getSimpleName());
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Test Promotion", "Test Description")));
    }

    @Test
    public void anExpiredLocationIsKeptAndLocateMeCannotLocateTheUser() throws Exception {
        DebugSettingsActivity debug = open(false);
        debug.findViewById(R.id.fragment_debug_settings_expired_location_radiobutton).performClick();
        android.app.Activity reopened = mRun.show(DebugSettingsActivity.newIntent(mRun.app));
        // The radio choice survives into a new settings instance, so it is stored and not held in
        // the view.
        assertTrue(((RadioButton) reopened.findViewById(R.id.fragment_debug_settings_expired_location_radiobutton)).isChecked());

        // Both settings screens must be finished and ended before home is the shown screen again
        // and can take the locate-me click.
        reopened.finish();
        debug.finish();
        mRun.endFinished();
        mRun.backTo(mHome);
        mHome.findViewById(R.id.fragment_map_location_fab).performClick();
        mRun.idle(100);
        // With the expired location chosen, locate-me cannot place the user and shows the
        // unable-to-locate toast.
        assertEquals(mHome.getString(R.string.unable_to_locate_you), ShadowToast.getTextOfLatestToast());
    }
}
