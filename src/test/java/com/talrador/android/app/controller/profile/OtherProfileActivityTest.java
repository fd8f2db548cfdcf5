/*
 * Checks, as the seeded driver, another user's profile screen opened from a gig. The test first
 * asks the API for the sender's profile id and for that sender's pending gigs. It then opens a gig
 * from its map pin, taps the sender's row in the gig detail and follows into OtherProfileActivity.
 * The profile list must hold the sender's short name, the gigs heading and every pending title
 * from the API. Tapping the second title must open GigDetailActivity with that gig's id. The 360
 * by 2400 dp qualifier gives a tall screen, so more rows of each list are laid out at once.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.view.list.ManagerInfoListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job I11: see another user's profile and their pending gigs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OtherProfileActivityTest {

    /** Where the seed's "Box of documents" is picked up. */
    private static final double BOX_LAT = 30.2747;
    /**
     * Passed with BOX_LAT to showMapPin to reach that gig's pin.
     */
    private static final double BOX_LNG = -97.7404;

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
    public void aDriverSeesTheSendersProfileAndOpensOneOfTheirPendingGigs() throws Exception {
        // The driver's session is the one the app runs with; the sender is only logged in through
        // the API to read the sender's id.
        String token = mRun.loggedIn("driver@example.com", "Driver123!");
        int senderId = mRun.api("GET", "/my_profile", mRun.login("sender@example.com", "Sender123!"), 0, null)
                .getAsJsonObject().getAsJsonObject("profile").get("id").getAsInt();
        // The pending gigs are fetched with the driver's token and give the expected titles and,
        // at index 1, the id the opened detail must carry.
        JsonArray pending = mRun.api("GET", "/profiles/" + senderId + "/gigs", token, 3, null).getAsJsonArray();

        // The sender's row on one of their gigs, opened from its pin on the map.
        HomeActivity home = mRun.showMapPin(BOX_LAT, BOX_LNG);
        home.findViewById(R.id.fragment_map_info_pane).performClick();
        GigDetailActivity gig = (GigDetailActivity) mRun.follow(home);
        View content = gig.findViewById(android.R.id.content);
        // Gig details load asynchronously, so the sender's row is awaited before it is looked up
        // again and tapped.
        mRun.waitUntil("the sender's row", () -> AppRun.find(content, ManagerInfoListItemView.class) != null);
        AppRun.find(content, ManagerInfoListItemView.class).performClick();
        OtherProfileActivity profile = (OtherProfileActivity) mRun.follow(gig);

        RecyclerView list = profile.findViewById(R.id.fragment_profile_recycler_view);
        // A null adapter means the profile has not arrived yet; the texts are read only once it is
        // set.
        mRun.waitUntil("the pending gigs", () -> list.getAdapter() != null);
        List<String> texts = AppRun.texts(list);
        List<String> titles = new ArrayList<>();
        for (JsonElement held : pending) {
            titles.add(held.getAsJsonObject().get("title").getAsString());
        }
        assertTrue(texts.toString(), texts.contains("Sam."));
        assertTrue(texts.toString(), texts.contains(profile.getString(R.string.profile_gig_heading)));
        assertTrue(texts.toString(), texts.containsAll(titles));

        // Needs at least two pending gigs, since titles.get(1) throws otherwise; the tapped title
        // and the API id checked below share index 1.
        AppRun.tapText(list, titles.get(1));
        GigDetailActivity opened = (GigDetailActivity) mRun.follow(profile);
        assertEquals(pending.get(1).getAsJsonObject().get("id").getAsInt(), opened.getIntent().getIntExtra("GigDetailActivity.GigId", -1));
    }
}
