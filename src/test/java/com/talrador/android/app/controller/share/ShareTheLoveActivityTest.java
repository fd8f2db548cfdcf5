/*
 * Tests the share screen in its two modes: a gig with no offers, opened with a gig id, and a new
 * badge, opened with a badge number. ShadowBranchShortLinkBuilder replaces link creation. Its
 * static sParams holds the parameters the screen asked for, LINK is the link expected in the
 * shared text, and sUnreachable makes the link request fail. tearDown resets it so one test's
 * settings do not reach the next. Each test taps share and reads the next started activity for the
 * ACTION_SEND intent.
 */
package com.talrador.android.app.controller.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.ShadowBranchShortLinkBuilder;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Jobs K5 (share a gig nobody has offered on) and K6 (share a new badge). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBranchShortLinkBuilder.class)
public class ShareTheLoveActivityTest {

    private AppRun mRun;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        // The sender's token is kept for API lookups of the sender's gigs.
        mToken = mRun.loggedIn("sender@example.com", "Sender123!");
        mRun.launch();
    }

    @After
    public void tearDown() {
        // Lets the work the last tap posted run (ButterKnife re-enables taps on the next loop).
        mRun.idle(100);
        ShadowBranchShortLinkBuilder.reset();
        mRun.stop();
    }

    private int gigId(String title) throws Exception {
        // Only the first 50 gigs of the sending list are searched. The first gig whose title
        // matches wins, and a missing title fails the test with that title.
        for (JsonElement gig : mRun.api("GET", "/my_gigs/sending?per=50", mToken, 3, null).getAsJsonArray()) {
            if (title.equals(gig.getAsJsonObject().get("title").getAsString())) {
                return gig.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aGigWithoutOffersIsSharedWithALinkToIt() throws Exception {
        int gigId = gigId("Box of documents");
        // As the "no offers yet" push opens it.
        Activity share = mRun.show(ShareTheLoveActivity.newIntent(mRun.app, true, gigId));
        View content = share.findViewById(android.R.id.content);
        mRun.waitUntil("the gig", () -> AppRun.texts(content).contains("No offers on Box of documents yet. Share it to find a driver."));
        // The link is requested with the gig id as a string and gig_detail as its destination.
        assertEquals(String.valueOf(gigId), ShadowBranchShortLinkBuilder.sParams.getString("gig_id"));
        assertEquals("gig_detail", ShadowBranchShortLinkBuilder.sParams.getString("link_destination"));

        share.findViewById(R.id.fragment_share_the_love_share_button).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Box of documents", sent.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text ends with the link the builder returned, and the screen finishes once
        // the intent is sent.
        assertEquals("I need something delivered in Austin, TX. Can you help? " + ShadowBranchShortLinkBuilder.LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aNewBadgeIsShared() {
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        mRun.idle(1000);
        // As the "new badge" push opens it.
        Activity share = mRun.show(ShareTheLoveActivity.newIntent(mRun.app, 1));
        assertTrue(AppRun.texts(share.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList("First Send", "Post your first gig.")));

        mRun.idle(500);
        share.findViewById(R.id.fragment_share_the_love_share_button).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("I earned the First Send badge on Talrador! Join me: " + ShadowBranchShortLinkBuilder.LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // A badge share's link parameters carry no gig_id.
        assertFalse(ShadowBranchShortLinkBuilder.sParams.has("gig_id"));
    }

    @Test
    public void withoutALinkThereIsNothingToShare() throws Exception {
        // Set before the screen opens so its link request fails. The tap then starts nothing and
        // the screen stays open.
        ShadowBranchShortLinkBuilder.sUnreachable = true;
        Activity share = mRun.show(ShareTheLoveActivity.newIntent(mRun.app, true, gigId("Box of documents")));
        mRun.idle(500);

        share.findViewById(R.id.fragment_share_the_love_share_button).performClick();
        mRun.idle(100);

        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());
    }
}
