/*
 * Checks where each row of the help list leads once the list is opened from the home menu. FAQ
 * rows must open the in-app web page at their own help path; feedback, community and contact must
 * start the intents the test expects. Rows are found by the text they show, so a renamed title
 * breaks the lookup before any assertion runs.
 */
package com.talrador.android.app.controller.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** Job L1: help and FAQs, from the Home menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private AppRun mRun;
    private HelpActivity mHelp;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.activity_home_help);
        mHelp = (HelpActivity) mRun.follow(home);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Taps the row with this title and gives the screen it started. */
    private Intent tap(String title) {
        RecyclerView rows = mHelp.findViewById(R.id.help_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // contains rather than equals: a row may show more text than its title, and any one
            // matching text is enough.
            if (AppRun.texts(row).contains(title)) {
                row.performClick();
                return shadowOf(mHelp).getNextStartedActivity();
            }
        }
        // The failure message lists the texts found under the list, which tells a renamed row from
        // a missing one.
        throw new AssertionError(title + " not in " + AppRun.texts(rows));
    }

    @Test
    public void theFaqsOpenInTheWebViewer() {
        // Each pair is a row title and the path segment its page must load; for example, the
        // second pair expects a URL ending in shipper-faqs/.
        String[][] faqs = {{"Driver FAQs", "talrador-faqs"}, {"Sender FAQs", "shipper-faqs"}, {"Pet shipping FAQs", "pet-faqs"}};
        for (String[] faq : faqs) {
            Activity page = mRun.show(tap(faq[0]));
            // The started intent, once shown, must be the support web activity; its web view's
            // last loaded URL is then compared.
            assertEquals(TalradorSupportWebActivity.class, page.getClass());
            WebView web = page.findViewById(R.id.fragment_web_web_view);
            assertEquals("https://www.courier-help.example/app/" + faq[1] + "/", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackCommunityAndContactGoWhereTheySay() {
        Intent feedback = tap("Give us feedback");
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The subject is percent-encoded inside the mailto URI: %20 for each space and %2C for the
        // comma.
        assertEquals("mailto:feedback@mail.example?subject=App%20feedback%2C%20version%201.7.0", feedback.getDataString());

        Intent community = tap("Community");
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertEquals("https://www.courier-help.example/community", community.getDataString());

        // Contact us is only checked for the activity class it starts; ContactUsActivityTest
        // covers that screen itself.
        assertEquals(ContactUsActivity.class.getName(), tap("Contact us").getComponent().getClassName());
    }
}
