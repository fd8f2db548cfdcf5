/*
 * Tests the activity feed tab with data from the test server. openFeedAs logs in, launches home,
 * switches to the feed tab and waits briefly; each test then waits for the feed's adapter before
 * reading rows. One test creates an offer by posting a driver's bid on the sender's gig and
 * follows that feed row into the gig's details. The others follow a badge row to the badge list,
 * and check that the empty feed's button switches to the map tab.
 */
package com.talrador.android.app.controller.home.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.profile.badges.BadgeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job B7: read my activity feed and open its items. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedFragmentTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private HomeActivity openFeedAs(String email, String password) throws Exception {
        mRun.loggedIn(email, password);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_activity_feed).performClick();
        // A fixed wait for the tab switch only; each caller still waits for the feed contents.
        mRun.idle(200);
        return home;
    }

    @Test
    public void anOfferInTheFeedOpensItsGig() throws Exception {
        String sender = mRun.login("sender@example.com", "Sender123!");
        String driver = mRun.login("driver@example.com", "Driver123!");
        // gigId stays 0 if no gig has that title, and with several the last one listed wins; the
        // list is requested with per=50, so a gig beyond that page is not found.
        int gigId = 0;
        for (JsonElement gig : mRun.api("GET", "/my_gigs/sending?per=50", sender, 3, null).getAsJsonArray()) {
            if ("Move a couch".equals(gig.getAsJsonObject().get("title").getAsString())) {
                gigId = gig.getAsJsonObject().get("id").getAsInt();
            }
        }
        // The bid uses the driver's first vehicle; a driver with no vehicles makes get(0) throw.
        int vehicleId = mRun.api("GET", "/my_profile", driver, 0, null).getAsJsonObject().getAsJsonObject("profile")
                .getAsJsonArray("vehicles").get(0).getAsJsonObject().get("id").getAsInt();
        mRun.api("POST", "/gigs/" + gigId + "/bids", driver, 0, "{\"vehicle_id\":" + vehicleId
                + ",\"bid\":{\"latitude\":30.3,\"longitude\":-97.7,\"message\":\"Can do it today.\"}}");

        HomeActivity home = openFeedAs("sender@example.com", "Sender123!");
        RecyclerView feed = home.findViewById(R.id.fragment_activity_feed_recyclerview);
        mRun.waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The expected row text is read from the server's first activity, so the wording of the
        // offer lives in one place.
        String offer = mRun.api("GET", "/profile/activities", sender, 2, null).getAsJsonObject()
                .getAsJsonArray("activities").get(0).getAsJsonObject().get("text").getAsString();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the first row must be on screen.
        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppRun.texts(first).toString(), AppRun.texts(first).toString().contains(offer));

        first.performClick();
        // The click may start the gig screen later, so the test waits for a started activity
        // before following it.
        mRun.waitUntil("the gig to open", () -> shadowOf(home).peekNextStartedActivity() != null);
        GigDetailActivity detail = (GigDetailActivity) mRun.follow(home);
        // The sender's gig, with the driver's offer.
        mRun.waitUntil("the gig's offers", () -> AppRun.texts(detail.findViewById(android.R.id.content)).contains("\"Can do it today.\""));
    }

    @Test
    public void aBadgeInTheFeedOpensTheBadges() throws Exception {
        HomeActivity home = openFeedAs("sender@example.com", "Sender123!");
        RecyclerView feed = home.findViewById(R.id.fragment_activity_feed_recyclerview);
        mRun.waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        View badge = feed.findViewHolderForAdapterPosition(0).itemView;
        // This account's first feed row is expected to be its badge, from the data the server
        // holds for it.
        assertTrue(AppRun.texts(badge).toString().contains("You earned the First Send badge"));

        badge.performClick();

        // The badge list starts on the click itself, so no wait comes before follow.
        assertTrue(mRun.follow(home) instanceof BadgeListActivity);
    }

    @Test
    public void anEmptyFeedOffersToBrowseGigs() throws Exception {
        HomeActivity home = openFeedAs("driver@example.com", "Driver123!");
        View empty = home.findViewById(R.id.fragment_activity_feed_empty_linearlayout);
        // The driver has no feed items, so the empty layout shows instead of the list.
        mRun.waitUntil("the empty feed", empty::isShown);

        home.findViewById(R.id.fragment_activity_feed_browse_gigs_button).performClick();
        mRun.idle(100);

        // Browse gigs switches the pager of the same home to the map tab.
        assertEquals(HomeActivity.TabType.MAP.getPosition(),
                ((ViewPager) home.findViewById(R.id.activity_home_view_pager)).getCurrentItem());
    }
}
