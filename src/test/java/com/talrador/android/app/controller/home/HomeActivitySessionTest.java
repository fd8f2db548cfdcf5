/*
 * Covers what the home screen does when its session is lost, when the user signs out and when the
 * server demands an update. startAndEndSession stores a session, launches home, waits until the
 * profile is loaded and then deletes the session at the server. refreshTheFeed then makes a
 * request the server refuses. The tests check both outcomes of that refusal: a renewed login when
 * a password is stored, and a reset to a logged-out home when none is.
 */
package com.talrador.android.app.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.feed.ActivityFeedFragment;
import com.talrador.android.app.controller.profile.ProfileListItemViewType;
import com.talrador.android.app.controller.profile.ProfileTab;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs A12 (recover from a 401), A13 (sign out) and A14 (the forced-update dialog). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivitySessionTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /**
     * Passes only if the call throws an IOException whose message includes 401; a successful call
     * reaches fail, whose AssertionError is not caught here, and any other IOException fails with
     * its message shown.
     */
    private void assertRefused(String token) {
        try {
            mRun.api("GET", "/my_profile", token, 0, null);
            fail("the session " + token + " still works");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
        }
    }

    /** Starts the app with this stored session, then ends the session at the server (say, by a password change elsewhere). */
    private HomeActivity startAndEndSession(String token, String email, String password) throws Exception {
        new CredentialsManager(mRun.app).storeCredentials(token, email, password);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // A nonzero profile id shows the app has loaded the profile with the live session before
        // that session is deleted.
        mRun.waitUntil("the session's profile", () -> home.mDataManager.getCurrentProfileId() != 0);
        // DELETE on the session, sent with the same token, ends it at the server while the app
        // still holds the token.
        mRun.api("DELETE", "/user/session", token, 0, null);
        return home;
    }

    /** Opens the activity feed and pulls it to refresh: a request that the ended session is refused. */
    private void refreshTheFeed(HomeActivity home) {
        home.findViewById(R.id.activity_home_tab_bar_activity_feed).performClick();
        // A fixed wait for the feed fragment to attach; if none is found the loop refreshes
        // nothing and the caller's later waits time out.
        mRun.idle(200);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityFeedFragment) {
                ((ActivityFeedFragment) fragment).onRefresh();
            }
        }
    }

    @Test
    public void anEndedSessionIsRenewedWithTheStoredPassword() throws Exception {
        String token = mRun.login("sender@example.com", "Sender123!");
        HomeActivity home = startAndEndSession(token, "sender@example.com", "Sender123!");

        // The activity feed is refused; the app logs in again with the stored password.
        refreshTheFeed(home);
        CredentialsManager credentials = new CredentialsManager(mRun.app);
        // The token must both exist and differ from the ended one, because the stored token before
        // renewal is the ended one.
        mRun.waitUntil("a new session", () -> credentials.getToken() != null && !token.equals(credentials.getToken()));
        // The new token is checked at the server, which must answer with the same account's
        // profile.
        assertEquals("sender@example.com", mRun.api("GET", "/my_profile", credentials.getToken(), 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("email").getAsString());
        // Renewal happens in place: the current home is not finishing.
        assertFalse(home.isFinishing());
    }

    @Test
    public void anEndedSessionWithoutAPasswordAsksToLogInAgain() throws Exception {
        // A Facebook login keeps no password.
        String token = mRun.api("POST", "/user/session", null, 0,
                "{\"type\":\"facebook\",\"social_id\":\"10000000001\",\"email\":\"fb.user@example.com\"}")
                .getAsJsonObject().get("session_token").getAsString();
        // A null password leaves nothing to log in with again when the session is refused.
        HomeActivity home = startAndEndSession(token, "fb.user@example.com", null);

        refreshTheFeed(home);
        // Instead of renewing, the app starts a new home carrying an unauthorized extra.
        Intent restart = mRun.started(HomeActivity.class);
        // The new home tells the user to log in again (a short snackbar, gone before Robolectric
        // has laid the screen out).
        assertTrue(restart.getBooleanExtra("unauthorized", false));
        HomeActivity again = (HomeActivity) mRun.show(restart);

        // The stored token has been cleared.
        assertNull(new CredentialsManager(mRun.app).getToken());
        // The restarted home opens on the profile tab, where the empty tab's login button is
        // shown.
        assertEquals(HomeActivity.TabType.PROFILE.getPosition(),
                ((ViewPager) again.findViewById(R.id.activity_home_view_pager)).getCurrentItem());
        assertTrue(again.findViewById(R.id.fragment_empty_tab_login_button).isShown());
    }

    @Test
    public void signingOutEndsTheSessionAndEmptiesTheProfileTab() throws Exception {
        ProfileTab tab = ProfileTab.open(mRun, "sender@example.com", "Sender123!");
        // The token is read after ProfileTab.open, so it is the session that open set up and that
        // sign-out must end.
        String token = new CredentialsManager(mRun.app).getToken();
        tab.row(ProfileListItemViewType.SIGN_OUT).performClick();

        HomeActivity home = mRun.shown(HomeActivity.class);
        // The sign-out counts as done once the latest toast is the app's logout success string.
        mRun.waitUntil("the sign-out", () -> home.getString(R.string.logout_success).equals(ShadowToast.getTextOfLatestToast()));
        mRun.idle(300);
        assertTrue(home.findViewById(R.id.fragment_empty_tab_login_button).isShown());
        // Checking the old token at the server shows that sign-out ended the session there, not
        // only on the device.
        assertRefused(token);
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() throws Exception {
        // The minimum is set before launch and above the app version the check-in reports (5401 in
        // HomeConnectionTest), so the first check already demands an update.
        mRun.servers.api.setMinAppVersion(9000);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // The dialog is found by its fragment tag, so this wait depends on the tag HomeActivity
        // uses.
        mRun.waitUntil("the update dialog", () -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity.UpdateDialog") != null);

        AlertDialog dialog = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("HomeActivity.UpdateDialog")).getDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.force_update_dialog_message)));
        // The positive button must open the store page for the app's own package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mRun.idle(100);

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talrador.android.app", store.getDataString());
    }
}
