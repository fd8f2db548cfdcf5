/*
 * Checks that a sender can read every review of a driver who has offered on one of the sender's
 * gigs. rateTheDriver uses the API to get an accepted offer on a titled gig, cancel it as the
 * sender and post a rating with stars and text. It runs twice before the driver offers on a third
 * gig. The sender then opens that gig from My Gigs, taps the offer into the driver's
 * OtherProfileActivity and waits for a review text. Finally the sender follows View all to
 * RatingsActivity, whose list must hold exactly two items, including both review texts.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.NewActiveGigFragmentTest;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.view.list.TalradorBidListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

/** Job G4: read a user's reviews. */
@RunWith(RobolectricTestRunner.class)
public class RatingsActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aSenderOpensEveryReviewFromTheProfileOfADriverWhoOffered() throws Exception {
        rateTheDriver("Bookshelf to Austin", 5, "On time and careful.");
        rateTheDriver("Pet ride", 4, "Friendly with the dog.");
        mRun.offer("Move a couch");

        // The sender's gig in My Gigs, and the driver's offer on it.
        GigDetailActivity gig = NewActiveGigFragmentTest.openFromMyGigs(mRun, "sender@example.com", "Sender123!", 1, "Move a couch");
        View content = gig.findViewById(android.R.id.content);
        mRun.waitUntil("the driver's offer", () -> AppRun.find(content, TalradorBidListItemView.class) != null);
        AppRun.find(content, TalradorBidListItemView.class).performClick();
        OtherProfileActivity profile = (OtherProfileActivity) mRun.follow(gig);

        RecyclerView list = profile.findViewById(R.id.fragment_profile_recycler_view);
        // The later review's text showing up means the profile's reviews have loaded before View
        // all is tapped.
        mRun.waitForText(list, "Friendly with the dog.");
        profile.findViewById(R.id.list_item_profile_reviews_view_all).performClick();
        RatingsActivity ratings = (RatingsActivity) mRun.show(mRun.started(RatingsActivity.class));

        RecyclerView reviews = ratings.findViewById(R.id.fragment_ratings_recyclerview);
        // The count of 2 matches the two rateTheDriver calls above, and waiting for it ensures
        // both reviews are in the list before their texts are read.
        mRun.waitUntil("the reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 2);
        assertTrue(AppRun.texts(reviews).containsAll(Arrays.asList("On time and careful.", "Friendly with the dog.")));
    }

    /** At the stand-in, as the users' devices would: the driver takes the gig, the sender cancels it and rates him. */
    private void rateTheDriver(String title, int stars, String review) throws IOException {
        // Returns the id of the gig with this title whose offer was accepted; both requests below
        // act on that id.
        int gigId = mRun.acceptedOffer(title);
        String sender = mRun.login("sender@example.com", "Sender123!");
        // The cancel is sent before the rating, so the sender rates a gig that has already been
        // cancelled.
        mRun.api("PATCH", "/gig_state/" + gigId + "/cancel", sender, 0, "{\"cancellation_comment\":\"Plans changed\"}");
        // The review text is placed into the JSON body unescaped, so it must contain no quotes or
        // backslashes; the texts passed in here have none.
        mRun.api("POST", "/gigs/" + gigId + "/ratings", sender, 0,
                "{\"rating\":{\"value\":" + stars + ",\"review\":\"" + review + "\"}}");
    }
}
