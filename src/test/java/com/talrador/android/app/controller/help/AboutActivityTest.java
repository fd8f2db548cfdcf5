/*
 * Opens About from home's menu in setUp, then checks the version label, the pages that the terms
 * and privacy buttons load, the intent for the licences screen, and how the page's web client
 * handles links to a PDF or an email address. open() clicks a button, shows the activity it
 * started and returns that activity's web view.
 */
package com.talrador.android.app.controller.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job L3: about, terms, privacy and licences (Home menu, About). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AppRun mRun;
    private AboutActivity mAbout;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.activity_home_about);
        // follow returns the About activity that the menu click started; every test starts from
        // it.
        mAbout = (AboutActivity) mRun.follow(home);
    }

    @After
    public void tearDown() {
        mRun.idle(100);
        mRun.stop();
    }

    private WebView open(int button) {
        mAbout.findViewById(button).performClick();
        mRun.idle(100);
        // The started intent is shown as its own activity so its WebView can be read.
        Activity page = mRun.show(shadowOf(mAbout).getNextStartedActivity());
        return page.findViewById(R.id.fragment_web_web_view);
    }

    @Test
    public void theVersionTermsPrivacyAndLicencesAreShown() {
        // The label shows the version name followed by the build number in parentheses.
        assertEquals("1.7.0 (5401)", ((TextView) mAbout.findViewById(R.id.fragment_about_version_number_textview)).getText().toString());

        assertEquals("https://www.delivery-app.example/app/terms-of-service",
                shadowOf(open(R.id.fragment_about_tos_button)).getLastLoadedUrl());
        assertEquals("https://www.delivery-app.example/app/privacy-policy",
                shadowOf(open(R.id.fragment_about_privacy_policy_button)).getLastLoadedUrl());

        mAbout.findViewById(R.id.fragment_about_software_licenses_button).performClick();
        Intent licences = shadowOf(mAbout).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        // The licences screen from the OSS licenses library takes its heading from the "title"
        // extra.
        assertEquals("Software licenses", licences.getStringExtra("title"));
    }

    @Test
    public void linksToAPdfOrAnEmailAddressLeaveThePage() {
        WebView terms = open(R.id.fragment_about_tos_button);
        Activity page = (Activity) terms.getContext();

        // The user taps links in the page.
        shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "https://www.delivery-app.example/app/terms.pdf");
        Intent pdf = shadowOf(page).getNextStartedActivity();
        // A PDF link is handed to a viewer app as ACTION_VIEW with the PDF type.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());

        shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "mailto:legal@mail.example?subject=Terms");
        Intent email = shadowOf(page).getNextStartedActivity();
        // A mailto link becomes ACTION_SEND, with the address and the subject taken out of the
        // link.
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("legal@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Terms", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The web view's last loaded URL is still the terms page, so neither link was loaded in
        // place.
        assertTrue(shadowOf(terms).getLastLoadedUrl().endsWith("terms-of-service"));
    }
}
