/*
 * Tests editing an existing gig from its detail screen, starting from the seeded Bookshelf gig.
 * Each test reads the gig's id through the API. Some first change it on the server, either
 * cancelling it or raising its extra pay and adding a driver's bid. The test then opens the wizard
 * through My gigs, the gig's detail and its Edit menu item. setUp logs in but does not launch;
 * editFromItsDetail does, so server changes come before the app loads its lists. Each test moves
 * the wizard on with next and checks the outcome on the server.
 */
package com.talrador.android.app.controller.creategig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Job D4: edit my gig from its detail screen, and repost a cancelled one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateGigActivityTest {

    /** The seed's newest gig of the sender, first in My gigs › Sending; it has no photo yet. */
    private static final String BOOKSHELF = "Bookshelf to Austin";

    private AppRun mRun;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        // Unlike the other wizard tests, no launch here, so a test can change server data before
        // the app shows it.
        mToken = mRun.loggedIn("sender@example.com", "Sender123!");
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void anEditedGigIsUpdatedOnTheServer() throws Exception {
        int id = sendingGig(BOOKSHELF).get("id").getAsInt();
        Activity wizard = editFromItsDetail(BOOKSHELF);

        ((EditText) wizard.findViewById(R.id.fragment_package_details_title_edittext)).setText("Bookshelf and lamp");
        // The test adds one photo, and the images count is later checked as exactly 1.
        addPhoto(wizard);
        // Four steps reach the last page, whose button reads "Update this gig"; the fifth next
        // below submits.
        for (int step = 0; step < 4; step++) {
            next(wizard);
        }
        assertEquals("Update this gig", ((TextView) wizard.findViewById(R.id.wizard_next)).getText().toString());
        next(wizard);

        mRun.waitUntil("the update", wizard::isFinishing);
        assertEquals("Your gig is updated.", ShadowToast.getTextOfLatestToast());
        JsonObject gig = mRun.api("GET", "/gigs/" + id + "/detail", mToken, 3, null).getAsJsonObject();
        assertEquals("Bookshelf and lamp", gig.get("title").getAsString());
        // Editing a published gig keeps it published.
        assertEquals("published", gig.get("status").getAsString());
        assertEquals(1, gig.getAsJsonArray("images").size());
    }

    @Test
    public void aCancelledGigIsPostedAgain() throws Exception {
        int id = sendingGig(BOOKSHELF).get("id").getAsInt();
        // The gig is cancelled before the app is launched, so the detail screen opens on a
        // cancelled gig.
        mRun.api("PATCH", "/gig_state/" + id + "/cancel", mToken, 0, "{\"cancellation_comment\":\"Not yet\"}");
        Activity wizard = editFromItsDetail(BOOKSHELF);

        addPhoto(wizard);
        // Five nexts are the four pages plus the submit on the last one.
        for (int step = 0; step < 5; step++) {
            next(wizard);
        }

        mRun.waitUntil("the repost", wizard::isFinishing);
        JsonObject reposted = sendingGig(BOOKSHELF);
        // Reposting creates a new gig with the same title. The first match in the list has a
        // different id, while the old one stays cancelled.
        assertNotEquals(id, reposted.get("id").getAsInt());
        assertEquals("published", reposted.get("status").getAsString());
        assertEquals("cancelled", mRun.api("GET", "/gigs/" + id + "/detail", mToken, 3, null)
                .getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void loweringTheExtraPayOfAGigWithOffersAsksFirst() throws Exception {
        int id = sendingGig(BOOKSHELF).get("id").getAsInt();
        // Extra pay is raised to 20 on the server, so entering 10 later is a lowering.
        mRun.api("PATCH", "/gigs/" + id, mToken, 3, "{\"pricing\":{\"line_items\":"
                + "[{\"category\":\"incidentals\",\"amount\":20,\"description\":\"Stairs\"}]}}");
        // The driver logs in with its own token and bids with the first vehicle on its profile.
        String driver = mRun.login("driver@example.com", "Driver123!");
        int vehicle = mRun.api("GET", "/my_profile", driver, 0, null).getAsJsonObject().getAsJsonObject("profile")
                .getAsJsonArray("vehicles").get(0).getAsJsonObject().get("id").getAsInt();
        mRun.api("POST", "/gigs/" + id + "/bids", driver, 0, "{\"vehicle_id\":" + vehicle
                + ",\"bid\":{\"latitude\":30.3,\"longitude\":-97.7,\"message\":\"Can do.\"}}");
        Activity wizard = editFromItsDetail(BOOKSHELF);
        addPhoto(wizard);
        // Three steps reach the extra pay page, which is prefilled with the server's 20.
        for (int step = 0; step < 3; step++) {
            next(wizard);
        }
        EditText amount = wizard.findViewById(R.id.fragment_delivery_compensation_amount_edittext);
        assertEquals("$20", amount.getText().toString());

        amount.setText("10");
        ((EditText) wizard.findViewById(R.id.fragment_delivery_compensation_reason_edittext)).setText("One flight of stairs");
        // Next after a lowered amount shows a confirmation instead of moving on.
        next(wizard);

        AlertDialogFragment confirm = (AlertDialogFragment) ((FragmentActivity) wizard).getSupportFragmentManager()
                .findFragmentByTag("EditGigSummaryFragment.LowerCompensationConfirm");
        assertTrue(confirm.getDialog().isShowing());
        // The wizard stays on the "Final details" page while the confirmation is shown.
        assertEquals("Final details", ((AppCompatActivity) wizard).getSupportActionBar().getTitle().toString());
        // The server still holds 20, so nothing is sent before the lowering is confirmed.
        assertEquals(20, mRun.api("GET", "/gigs/" + id + "/detail", mToken, 3, null).getAsJsonObject()
                .getAsJsonObject("pricing").get("incidentals").getAsInt());
    }

    // ------------- The user's steps -------------

    /** Opens the gig from My gigs › Sending and taps "Edit" in its menu; shows the wizard. */
    private Activity editFromItsDetail(String title) {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        View content = home.findViewById(android.R.id.content);
        mRun.waitUntil(title + " in my gigs", () -> AppRun.texts(content).contains(title));
        AppRun.tapText(content, title);
        mRun.idle(300);
        // The gig's detail screen is the activity the tap started, shown through AppRun.
        Activity detail = mRun.show(shadowOf(home).getNextStartedActivity());
        mRun.idle(300);
        // The Edit menu item must be visible for this gig before it is clicked.
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.fragment_manager_gig_detail_edit_gig_menu_item).isVisible());
        shadowOf(detail).clickMenuItem(R.id.fragment_manager_gig_detail_edit_gig_menu_item);
        Activity wizard = mRun.show(shadowOf(detail).getNextStartedActivity());
        mRun.idle(300);
        return wizard;
    }

    private void addPhoto(Activity wizard) throws IOException {
        wizard.findViewById(R.id.fragment_camera_chooser_page_icon).performClick();
        mRun.idle(100);
        wizard.findViewById(R.id.view_camera_intent_bottom_sheet_phtos_button).performClick();
        Intent gallery = shadowOf(wizard).getNextStartedActivity();
        shadowOf(wizard).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mRun.pngFile())));
        mRun.waitUntil("the photo", () -> wizard.findViewById(R.id.fragment_package_description_initial_container).getVisibility() == View.GONE);
    }

    private void next(Activity wizard) {
        mRun.waitUntil("Next to be enabled", () -> wizard.findViewById(R.id.wizard_next).isEnabled());
        wizard.findViewById(R.id.wizard_next).performClick();
        mRun.idle(300);
    }

    /** The newest of the sender's gigs with this title, as the stand-in server lists it. */
    private JsonObject sendingGig(String title) throws IOException {
        for (JsonElement gig : mRun.api("GET", "/my_gigs/sending", mToken, 3, null).getAsJsonArray()) {
            if (title.equals(gig.getAsJsonObject().get("title").getAsString())) {
                // Returns the list entry itself rather than its detail; the tests only read id and
                // status from it.
                return gig.getAsJsonObject();
            }
        }
        // No gig with this title means the seed or the repost is missing it.
        throw new AssertionError(title + " is not on the server");
    }
}
