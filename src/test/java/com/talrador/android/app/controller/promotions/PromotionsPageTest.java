/*
 * Drives the app as a visitor from Home's menu to the promotions web screen under Robolectric. It
 * then checks the title and URL the screen shows, and the page it renders when loading fails.
 * setUp gives each test a fresh AppRun: it launches the app, taps the promotions menu item and
 * keeps the resulting activity and its WebView in fields. tearDown stops the run so the next test
 * starts anew.
 */
package com.talrador.android.app.controller.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.webkit.WebView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Job K7: open the promotions page (from the Home menu, as a visitor). */
@RunWith(RobolectricTestRunner.class)
public class PromotionsPageTest {

    /**
     * Both tests use this URL: it is the URL the web view must load, and the offline test also
     * expects it as the Try Again link target.
     */
    private static final String PROMOTIONS = "https://www.delivery-service.example/promotions";

    private AppRun mRun;
    private TalradorSupportWebActivity mPage;
    private WebView mWebView;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.activity_home_promotions);
        // The cast holds only if the menu item starts a TalradorSupportWebActivity; any other
        // activity makes setUp throw ClassCastException before a test runs.
        mPage = (TalradorSupportWebActivity) mRun.follow(home);
        mWebView = mPage.findViewById(R.id.fragment_web_web_view);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void thePromotionsPageIsShown() {
        assertEquals("Promotions", ((AppCompatActivity) mPage).getSupportActionBar().getTitle().toString());
        assertEquals(PROMOTIONS, shadowOf(mWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineThePageOffersToTryAgain() {
        // The WebView cannot reach the page.
        shadowOf(mWebView).getWebViewClient().onReceivedError(mWebView, -2, "net::ERR_INTERNET_DISCONNECTED", PROMOTIONS);

        // The error page is shown through loadData and the shadow keeps that data Base64-encoded,
        // so it is decoded as UTF-8 before the text checks.
        ShadowWebView.LoadData shown = shadowOf(mWebView).getLastLoadData();
        String html = new String(Base64.decode(shown.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html.contains("There was an issue loading this page."));
        assertTrue(html.contains("<a href=\"" + PROMOTIONS + "\" class=\"try_again\">Try Again</a>"));
    }
}
