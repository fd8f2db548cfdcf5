/*
 * Opens the web registration screen from the profile tab, either as a sender becoming a driver or
 * as a driver becoming a sender. It then checks how the app reacts to page titles the web view
 * reports. Each open helper signs in through ProfileTab.open, taps the matching row and waits for
 * the page. The driver path waits until the web view has a loaded URL, and the sender path waits
 * until the progress dialog is gone. The tests then call the WebChromeClient's onReceivedTitle
 * directly, because the shadow web view loads no real page and so reports no titles.
 */
package com.talrador.android.app.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.profile.ProfileListItemViewType;
import com.talrador.android.app.controller.profile.ProfileTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job A10: register as a driver or a sender on the web pages (which are not here). */
@RunWith(RobolectricTestRunner.class)
public class TalradorWebRegistrationActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** A sender taps "become a driver" on the profile tab; the page opens once the app has a web token. */
    private TalradorWebRegistrationActivity openDriverRegistration() throws Exception {
        // The driver screen is read from Home's next started activity, whereas the sender path
        // finds it through started().
        ProfileTab.open(mRun, "sender@example.com", "Sender123!").row(ProfileListItemViewType.BECOME_TALRADOR).performClick();
        TalradorWebRegistrationActivity web = (TalradorWebRegistrationActivity) mRun.show(
                shadowOf(mRun.shown(HomeActivity.class)).getNextStartedActivity());
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.fragment_web_web_view));
        // The URL stays null until the load happens after the web token arrives, so polling for it
        // covers that request.
        mRun.waitUntil("the registration page", () -> page.getLastLoadedUrl() != null);
        return web;
    }

    /** A driver taps "become a sender"; the page is posted once the app has a web token. */
    private TalradorWebRegistrationActivity openSenderRegistration() throws Exception {
        ProfileTab.open(mRun, "driver@example.com", "Driver123!").row(ProfileListItemViewType.BECOME_MANAGER).performClick();
        TalradorWebRegistrationActivity web = (TalradorWebRegistrationActivity) mRun.show(
                mRun.started(TalradorWebRegistrationActivity.class));
        mRun.waitUntil("the registration page", () ->
                web.getSupportFragmentManager().findFragmentByTag("TalradorDialogUtils.progressDialog") == null);
        return web;
    }

    /**
     * Reads the shadow of the screen's web view afresh on each call.
     */
    private static ShadowWebView page(TalradorWebRegistrationActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.fragment_web_web_view));
    }

    @Test
    public void theDriverPageOpensSignedInAndClosesWhenComplete() throws Exception {
        TalradorWebRegistrationActivity web = openDriverRegistration();

        assertEquals(web.getString(R.string.driver_registration), web.getSupportActionBar().getTitle());
        String url = page(web).getLastLoadedUrl();
        // The token is a 32-character lowercase hex string in the query, so the signed-in load is
        // checked by the token's shape, not its value.
        assertTrue(url, url.matches("https://drive\\.courier\\.example/authenticate\\?webview=1&token=[0-9a-f]{32}"));

        // The web page tells the app it is done through its title.
        WebView view = web.findViewById(R.id.fragment_web_web_view);
        // A title ending in "(Complete)", such as this one, finishes the activity at once.
        page(web).getWebChromeClient().onReceivedTitle(view, "Driver registration (Complete)");
        assertTrue(web.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileThePageShowsItsTutorial() throws Exception {
        TalradorWebRegistrationActivity web = openDriverRegistration();
        WebView view = web.findViewById(R.id.fragment_web_web_view);
        page(web).getWebChromeClient().onReceivedTitle(view, "Tutorial");

        // The Tutorial title hides the action bar and blocks back; the later title Vehicle details
        // lifts the block, so the same back key then finishes the screen.
        assertFalse(web.getSupportActionBar().isShowing());
        // A raw key-down event is dispatched, so the activity's own key handling is what gets
        // checked.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());

        page(web).getWebChromeClient().onReceivedTitle(view, "Vehicle details");
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void theSenderPageHidesTheBarForItsTutorial() throws Exception {
        TalradorWebRegistrationActivity web = openSenderRegistration();
        assertEquals(web.getString(R.string.sender_registration), web.getSupportActionBar().getTitle());

        WebView view = web.findViewById(R.id.fragment_web_web_view);
        page(web).getWebChromeClient().onReceivedTitle(view, "Tutorial");
        assertFalse(web.getSupportActionBar().isShowing());
        // Hiding the bar for the tutorial does not close the sender screen.
        assertFalse(web.isFinishing());
    }
}
