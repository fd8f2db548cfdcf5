/*
 * Exercises the comment screen for a long gig that setUp creates through the API with a deadline
 * three days ahead. Drivers reach the gig from its map pin and senders from My Gigs' Sending tab.
 * Tests post comments through the API or the screen, and check that a comment with a phone number
 * or email is refused. They delete comments through a long-press menu and a confirmation dialog.
 * The stored list is read back with the sender's token. The helpers at the end hold the API calls
 * and the two routes into the gig.
 */
package com.talrador.android.app.controller.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Jobs H1 (read and post comments on a long gig; contact details are refused) and H2 (the sender
 * deletes comments). Comments are shown on gigs of over 250 miles; the sender posts one to Denver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CommentActivityTest {

    private static final String TITLE = "Desk to Denver";
    /**
     * The pickup coordinates are reused by openFromMap to show this gig's pin.
     */
    private static final double PICKUP_LAT = 30.2600;
    private static final double PICKUP_LNG = -97.7500;

    private AppRun mRun;
    private String mSender;
    private String mDriver;
    private int mGigId;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mSender = mRun.login("sender@example.com", "Sender123!");
        mDriver = mRun.login("driver@example.com", "Driver123!");
        // The deadline is three days ahead in UTC and formatted with a numeric offset, so it ends
        // in +0000.
        String deadline = ZonedDateTime.now(ZoneOffset.UTC).plusDays(3)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        // The body is assembled by hand, and the new gig's id from the response keys every later
        // comments call.
        mGigId = mRun.api("POST", "/gigs", mSender, 3, "{\"title\":\"" + TITLE + "\",\"size\":\"medium\","
                + "\"category\":\"shipment\",\"description\":\"A small desk.\",\"delivery_deadline\":\"" + deadline + "\","
                + "\"pickup_location\":{\"street\":\"1000 S Congress Ave\",\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78704\","
                + "\"latitude\":" + PICKUP_LAT + ",\"longitude\":" + PICKUP_LNG + "},"
                + "\"delivery_location\":{\"street\":\"1600 Broadway\",\"city\":\"Denver\",\"state\":\"CO\",\"zip\":\"80202\","
                + "\"latitude\":39.7439,\"longitude\":-104.9875},"
                + "\"decline_insurance\":true,\"delivery_confirmation_required\":false,\"delivery_photo_required\":false}")
                .getAsJsonObject().get("id").getAsInt();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** The driver opens the comments on the sender's one comment from the gig's pin. */
    private Activity driverOpensTheSendersComment() throws Exception {
        // Posting through the API first means the driver's detail screen already shows the
        // sender's comment.
        comment(mSender, "It fits in a hatchback.");
        mRun.loggedIn("driver@example.com", "Driver123!");
        Activity detail = openFromMap();
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "It fits in a hatchback.");
        AppRun.tapText(content, "Ask a question");
        Activity comments = mRun.follow(detail);
        mRun.waitForText(comments.findViewById(android.R.id.content), "It fits in a hatchback.");
        return comments;
    }

    @Test
    public void aDriverReadsTheQuestionsAndAsksOne() throws Exception {
        Activity comments = driverOpensTheSendersComment();
        View list = comments.findViewById(android.R.id.content);
        ((EditText) comments.findViewById(R.id.fragment_comment_enter_comment_edittext)).setText("Is it heavy?");
        comments.findViewById(R.id.fragment_comment_send_button).performClick();
        // The entry box clearing marks the send as done; the list must then show the new text.
        mRun.waitUntil("the box emptied", () -> ((EditText) comments.findViewById(R.id.fragment_comment_enter_comment_edittext))
                .getText().length() == 0);
        // The list shows the new question without a pull to refresh.
        mRun.waitForText(list, "Is it heavy?");

        JsonArray held = comments();
        // comments() sorts descending, so index 0 is the newest comment, the question just sent.
        assertEquals("Is it heavy?", held.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Dana", held.get(0).getAsJsonObject().getAsJsonObject("sender_profile").get("preferred_name").getAsString());
    }

    @Test
    public void aCommentWithAPhoneNumberOrAnEmailIsNotSent() throws Exception {
        mRun.loggedIn("driver@example.com", "Driver123!");
        Activity detail = openFromMap();
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Ask a question");
        AppRun.tapText(content, "Ask a question");
        FragmentActivity comments = (FragmentActivity) mRun.follow(detail);
        EditText entry = comments.findViewById(R.id.fragment_comment_enter_comment_edittext);

        entry.setText("Call me at 512-555-0102");
        comments.findViewById(R.id.fragment_comment_send_button).performClick();
        mRun.idle(300);
        // A phone number shows a dialog under this tag instead of sending the comment.
        assertNotNull(comments.getSupportFragmentManager().findFragmentByTag("TalradorContactUtils.NoPhoneNumberDialog"));

        AppRun.enableClicks();
        entry.setText("Write to dana@example.com");
        comments.findViewById(R.id.fragment_comment_send_button).performClick();
        mRun.idle(300);
        assertNotNull(comments.getSupportFragmentManager().findFragmentByTag("TalradorContactUtils.NoEmailDialog"));
        // The refused text stays in the box and the server holds no comments, so neither attempt
        // was sent.
        assertEquals("Write to dana@example.com", entry.getText().toString());
        assertEquals(0, comments().size());
    }

    /** The sender opens the comments on the driver's one comment, deletes it and confirms. */
    private FragmentActivity senderDeletesTheDriversComment() throws Exception {
        comment(mDriver, "Can I pick it up tomorrow?");
        mRun.loggedIn("sender@example.com", "Sender123!");
        Activity detail = openFromMyGigs();
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Post a response");
        AppRun.tapText(content, "Post a response");
        FragmentActivity comments = (FragmentActivity) mRun.follow(detail);
        mRun.waitForText(comments.getWindow().getDecorView(), "Can I pick it up tomorrow?");

        ((RecyclerView) comments.findViewById(R.id.fragment_comment_recyclerview)).getChildAt(0).performLongClick();
        mRun.idle(300);
        comments.getWindow().getDecorView().findViewById(R.id.menu_item_delete_comment).performClick();
        mRun.idle(300);
        ((AlertDialog) ((DialogFragment) comments.getSupportFragmentManager().findFragmentByTag("CommentFragment.DeleteComments"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return comments;
    }

    @Test
    public void theSenderDeletesAComment() throws Exception {
        FragmentActivity comments = senderDeletesTheDriversComment();
        View screen = comments.getWindow().getDecorView();
        // Waits for the "Comments deleted" toast, then checks both the server and the screen.
        mRun.waitWithClock("the list reloaded", () -> "Comments deleted".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, comments().size());
        assertTrue(!AppRun.texts(screen).contains("Can I pick it up tomorrow?"));
    }

    @Test
    public void leavingRightAfterADeleteDoesNotCrash() throws Exception {
        FragmentActivity comments = senderDeletesTheDriversComment();
        // The API call's checked exception is wrapped unchecked inside the wait condition.
        mRun.waitUntil("the delete", () -> {
            try {
                return comments().size() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        mRun.idle(300);

        // The screen is finished and ended right after the delete, then four seconds of looper
        // time pass so any delayed work runs after destruction. The test passes if nothing throws
        // and the activity is destroyed.
        comments.finish();
        mRun.endFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(comments.isDestroyed());
        assertEquals(0, comments().size());
    }

    @Test
    public void aDriverCannotSelectTheSendersCommentForDeleting() throws Exception {
        Activity comments = driverOpensTheSendersComment();

        ((RecyclerView) comments.findViewById(R.id.fragment_comment_recyclerview)).getChildAt(0).performLongClick();
        mRun.idle(300);

        // On the sender's comment the driver gets no delete menu item.
        assertNull(comments.getWindow().getDecorView().findViewById(R.id.menu_item_delete_comment));
    }

    // ---------------------------------------------------------------------------------------------

        private void comment(String token, String text) throws Exception {
        // The text is spliced into JSON without escaping, so callers pass text without quotes or
        // backslashes.
        mRun.api("POST", "/gigs/" + mGigId + "/comments", token, 0, "{\"text\":\"" + text + "\"}");
    }

    private JsonArray comments() throws Exception {
        // Reads page 1 newest first with the sender's token; the tests rely on index 0 being the
        // newest comment.
        return mRun.api("GET", "/gigs/" + mGigId + "/comments?page=1&sort_direction=DESC", mSender, 0, null)
                .getAsJsonObject().getAsJsonArray("comments");
    }

    /** Opens the long gig from its pin on the map, then its pane. */
    private Activity openFromMap() {
        // The pin is looked up at this gig's pickup coordinates, and tapping its info pane opens
        // the gig's detail screen.
        HomeActivity home = mRun.showMapPin(PICKUP_LAT, PICKUP_LNG);
        home.findViewById(R.id.fragment_map_info_pane).performClick();
        return mRun.follow(home);
    }

    /** Opens the long gig from My Gigs' Sending tab. */
    private Activity openFromMyGigs() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        ((ViewPager) home.findViewById(R.id.fragment_new_my_gig_viewpager)).setCurrentItem(1);
        View content = home.findViewById(android.R.id.content);
        // The gig is on the Sending tab at index 1; the test waits for its title before tapping
        // it.
        mRun.waitForText(content, TITLE);
        AppRun.tapText(content, TITLE);
        return mRun.follow(home);
    }

    }
