/*
 * Tests that a Branch link's parameters, handed over when the app starts its session, open the
 * named gig or report a gig that is gone. ShadowBranch replaces Branch.initSession. The test puts
 * the link into the static sLink before launch, and the shadow posts it to the callback on the
 * main looper, so the app receives it only after its own launch work has run. The gig screen is
 * sought past home, and shownGig turns "not yet shown" into null so the waits can poll it.
 */
package com.talrador.android.app.data.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import io.branch.referral.Branch;

/** Job O7: a Branch link opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BranchLinkTest.ShadowBranch.class)
public class BranchLinkTest {

    /**
     * Plays Branch (its SDK and service, not here): the session the app starts hands it the
     * parameters of the link that opened the app, on the main thread, as the SDK does.
     */
    @Implements(value = Branch.class, isInAndroidSdk = false)
    public static class ShadowBranch {
        /**
         * Read on each session start and cleared in tearDown, so a link set in one test cannot
         * open a screen in the next; null means no link.
         */
        static JSONObject sLink;

        @Implementation
        protected boolean initSession(Branch.BranchReferralInitListener callback, Uri data, Activity activity) {
            // Copied before posting, so the callback gets the link that was set when the session
            // started even if sLink changes before the task runs.
            JSONObject link = sLink;
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(link, null));
            return true;
        }
    }

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        ShadowBranch.sLink = null;
        mRun.stop();
    }

    @Test
    public void aLinkToAGigOpensItsDetail() throws Exception {
        ShadowBranch.sLink = gigLink(gigId("Move a couch"));

        mRun.launch();

        mRun.waitUntil("the gig's screen", () -> shownGig() != null);
        View content = shownGig().findViewById(android.R.id.content);
        mRun.waitUntil("the gig's detail", () -> AppRun.texts(content).contains("Move a couch"));
    }

    @Test
    public void aLinkToAGigThatFoundItsDriverSaysSo() throws Exception {
        // The gig's offer is already accepted, so the link must produce a toast and no gig screen.
        ShadowBranch.sLink = gigLink(mRun.acceptedOffer("Move a couch"));

        mRun.launch();

        // Any toast ends the wait, and its text is then asserted, so a different toast fails on
        // the text rather than timing out.
        mRun.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This gig is no longer available.", ShadowToast.getTextOfLatestToast());
        assertNull(shownGig());
    }

    /** The gig screen the app opened, once shown; null before. */
    private GigDetailActivity shownGig() {
        // mRun.shown fails with AssertionError while the gig screen is absent; that failure is
        // turned into null so the waits can poll.
        mRun.follow(mRun.shown(HomeActivity.class));
        try {
            return mRun.shown(GigDetailActivity.class);
        } catch (AssertionError notYet) {
            return null;
        }
    }

    private int gigId(String title) throws Exception {
        // The gig's owner logs in through the API only to look the id up; only the first 50
        // sending gigs are searched.
        String sender = mRun.login("sender@example.com", "Sender123!");
        for (JsonElement gig : mRun.api("GET", "/my_gigs/sending?per=50", sender, 3, null).getAsJsonArray()) {
            if (title.equals(gig.getAsJsonObject().get("title").getAsString())) {
                return gig.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError(title);
    }

    /** The parameters Branch gives for a clicked link that shares a gig. */
    private static JSONObject gigLink(int gigId) throws Exception {
        // The + and ~ keys follow Branch's own link data. link_destination and gig_id are the same
        // pair the share screen puts into links it builds.
        return new JSONObject()
                .put("+clicked_branch_link", true)
                .put("+is_first_session", false)
                .put("~referring_link", "https://talrador.app.link/gig-" + gigId)
                .put("~channel", "sms")
                .put("~feature", "share")
                .put("link_destination", "gig_detail")
                .put("gig_id", gigId);
    }
}
