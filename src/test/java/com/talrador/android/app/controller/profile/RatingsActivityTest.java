package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void theReviewsScreenShowsEveryReviewOfTheDriver() throws Exception {
        rateTheDriver("Bookshelf to Austin", 5, "On time and careful.");
        rateTheDriver("Pet ride", 4, "Friendly with the dog.");
        String sender = mRun.loggedIn("sender@example.com", "Sender123!");
        int driverId = mRun.api("GET", "/my_profile", mRun.login("driver@example.com", "Driver123!"), 0, null)
                .getAsJsonObject().getAsJsonObject("profile").get("id").getAsInt();

        // The reviews card's "view all" (ProfileReviewsHolder) opens this screen with this intent.
        RatingsActivity ratings = (RatingsActivity) mRun.show(RatingsActivity.newIntent(mRun.app, driverId));

        RecyclerView list = ratings.findViewById(R.id.fragment_ratings_recyclerview);
        mRun.waitUntil("the reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("On time and careful.", "Friendly with the dog.")));
    }

    /** At the stand-in, as the users' devices would: the driver takes the gig, the sender cancels it and rates him. */
    private void rateTheDriver(String title, int stars, String review) throws IOException {
        int gigId = mRun.acceptedOffer(title);
        String sender = mRun.login("sender@example.com", "Sender123!");
        mRun.api("PATCH", "/gig_state/" + gigId + "/cancel", sender, 0, "{\"cancellation_comment\":\"Plans changed\"}");
        mRun.api("POST", "/gigs/" + gigId + "/ratings", sender, 0,
                "{\"rating\":{\"value\":" + stars + ",\"review\":\"" + review + "\"}}");
    }
}
