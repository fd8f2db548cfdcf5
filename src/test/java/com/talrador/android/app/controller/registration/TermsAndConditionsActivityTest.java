package com.talrador.android.app.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;


/** Job A11: accept updated terms of service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TermsAndConditionsActivityTest.ShadowTermsPage.class)
public class TermsAndConditionsActivityTest {

    /** The terms web page, which is not here: its title names the version. */
    @Implements(WebView.class)
    public static class ShadowTermsPage extends ShadowWebView {
        @Implementation
        @Override
        protected String getTitle() {
            return "Terms of Service 3.0";
        }
    }

    private AppRun mRun;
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
     * A user who accepted older terms signs in from the first-run tutorial; the terms come up over
     * the map once the profile is in.
     */
    private TermsAndConditionsActivity openTerms() throws Exception {
        Activity ftue = mRun.launch();
        ftue.findViewById(R.id.fragment_new_ftue_how_to_send_button).performClick();
        mRun.idle(100);
        tapShown(ftue, R.id.fragment_ftue_pager_sign_in_button);
        Activity login = mRun.show(shadowOf(ftue).getNextStartedActivity());
        mRun.logInOn(login, "returning@example.com", "Return123!");
        mToken = new CredentialsManager(mRun.app).getToken();
        // Home's map starts the terms (the new home the login opens, and the one under the
        // tutorial, which Robolectric keeps running).
        TermsAndConditionsActivity terms = (TermsAndConditionsActivity) mRun.show(mRun.started(TermsAndConditionsActivity.class));
        WebView page = terms.findViewById(R.id.fragment_toc_webview);
        ShadowWebView shadowPage = Shadow.extract(page);
        assertEquals("https://www.terms-site.example/app/tos/", shadowPage.getLastLoadedUrl());
        shadowPage.getWebViewClient().onPageFinished(page, shadowPage.getLastLoadedUrl());
        return terms;
    }

    /** Taps the view with this id on the tutorial's current page (the pager keeps the next page too). */
    private static void tapShown(Activity screen, int id) {
        ViewGroup pager = screen.findViewById(R.id.fragment_new_ftue_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i).findViewById(id);
            if (view != null && view.isShown() && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("not shown");
    }

    @Test
    public void readingToTheEndAndAcceptingRecordsTheVersion() throws Exception {
        TermsAndConditionsActivity terms = openTerms();
        terms.findViewById(R.id.fragment_toc_webview).scrollTo(0, 4000);
        View accept = terms.findViewById(R.id.terms_conditions_accept_button);
        assertTrue(accept.isEnabled());
        accept.performClick();

        mRun.waitUntil("the terms to close", terms::isFinishing);
        assertTrue(mRun.api("GET", "/profile/terms", mToken, 3, null).toString().contains("{\"category\":\"general\",\"version\":\"3.0\"}"));
        assertFalse(mRun.api("GET", "/my_profile", mToken, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("tos_update_required").getAsBoolean());
    }

    @Test
    public void theTermsCannotBeAcceptedUnreadNorLeftWithBack() throws Exception {
        TermsAndConditionsActivity terms = openTerms();

        assertFalse(terms.findViewById(R.id.terms_conditions_accept_button).isEnabled());
        terms.onBackPressed();
        assertFalse(terms.isFinishing());
    }
}
