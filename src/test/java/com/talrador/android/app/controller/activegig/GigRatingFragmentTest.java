/*
 * Five tests of the rating screens: each first sets up gig state through the server helpers and
 * then opens the gig from My Gigs as one party. The next steps are the same in each: tap a rate
 * button, let the click run, and take the activity it started as the rating screen. Each then sets
 * stars and a review, submits, and waits for the screen to finish. Each test then reads the saved
 * rating back from the server with ratingsOf. The helpers at the end share the run field and
 * mostly read server data signed in as the sender.
 */
package com.talrador.android.app.controller.activegig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs G1-G3: rating the other party after a delivery or a cancellation, and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class GigRatingFragmentTest {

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
    public void theSenderRatesTheDriverAfterTheDelivery() throws Exception {
        // deliveredGig returns the gig's id, which is used later to find the driver's profile.
        int gigId = NewActiveGigFragmentTest.deliveredGig(mRun, "Bookshelf to Austin");
        GigDetailActivity gig = NewActiveGigFragmentTest.openFromMyGigs(mRun, "sender@example.com", "Sender123!", 1, "Bookshelf to Austin");
        // The page can be null until the detail screen has built it, so it is checked before its
        // texts are read.
        mRun.waitUntil("the rate button", () -> NewActiveGigFragmentTest.page(gig, 3) != null
                && AppRun.texts(NewActiveGigFragmentTest.page(gig, 3)).contains("Rate the Driver"));
        NewActiveGigFragmentTest.page(gig, 3).findViewById(R.id.fragment_active_gig_content_past_rate_button).performClick();
        // Lets the click's activity start be processed so follow can pick it up.
        mRun.idle(200);

        // The cast fails with a ClassCastException if the click started any screen other than this
        // rating screen.
        DeliveryConfirmationRatingActivity rating = (DeliveryConfirmationRatingActivity) mRun.follow(gig);
        mRun.waitUntil("the driver's name", () -> AppRun.texts(rating.findViewById(android.R.id.content)).contains("How was Dana?"));
        ((RatingBar) rating.findViewById(R.id.fragment_gig_rating_ratingbar)).setRating(4);
        ((TextView) rating.findViewById(R.id.fragment_gig_rating_review_edittext)).setText("Careful with the shelf.");
        rating.findViewById(R.id.fragment_gig_rating_submit_button).performClick();

        // Finishing is the sign that the submit went through, and only then is the toast checked.
        mRun.waitUntil("the thanks", () -> rating.isFinishing());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        // Takes the first rating on the driver's profile and expects it to be the one just
        // submitted.
        JsonObject review = ratingsOf(driverId(gigId)).get(0).getAsJsonObject();
        assertEquals(4, review.get("value").getAsInt());
        assertEquals("Careful with the shelf.", review.get("review").getAsString());
    }

    @Test
    public void theDriverRatesASenderWhoCanceledAndALowRatingNeedsAReview() throws Exception {
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        String sender = mRun.login("sender@example.com", "Sender123!");
        // The sender cancels through the server before the driver opens the gig, so the detail
        // screen shows the cancellation and its comment.
        mRun.api("PATCH", "/gig_state/" + gigId + "/cancel", sender, 0, "{\"cancellation_comment\":\"Found a closer buyer\"}");

        GigDetailActivity gig = NewActiveGigFragmentTest.openFromMyGigs(mRun, "driver@example.com", "Driver123!", 0, "Bookshelf to Austin");
        RecyclerView detail = AppRun.find(gig.findViewById(android.R.id.content), RecyclerView.class);
        // Scrolls the list 300 pixels on each check until the rate button is laid out and visible,
        // since it sits further down the list.
        mRun.waitUntil("the sender's rate button", () -> {
            detail.scrollBy(0, 300);
            View rate = gig.findViewById(R.id.list_item_manager_info_rate_button);
            return rate != null && rate.isShown();
        });
        gig.findViewById(R.id.list_item_manager_info_rate_button).performClick();
        mRun.idle(200);

        CanceledGigRatingActivity rating = (CanceledGigRatingActivity) mRun.follow(gig);
        View content = rating.findViewById(android.R.id.content);
        mRun.waitUntil("the cancel reason", () -> AppRun.texts(content).contains("Found a closer buyer"));
        ((RatingBar) rating.findViewById(R.id.fragment_gig_rating_ratingbar)).setRating(2);
        // Two stars with an empty review keep submit disabled, and typing a review enables it.
        assertFalse(rating.findViewById(R.id.fragment_gig_rating_submit_button).isEnabled());
        ((TextView) rating.findViewById(R.id.fragment_gig_rating_review_edittext)).setText("Canceled an hour before pickup.");
        assertTrue(rating.findViewById(R.id.fragment_gig_rating_submit_button).isEnabled());
        rating.findViewById(R.id.fragment_gig_rating_submit_button).performClick();

        mRun.waitUntil("the thanks", () -> rating.isFinishing());
        JsonObject review = ratingsOf(profileId(sender)).get(0).getAsJsonObject();
        assertEquals(2, review.get("value").getAsInt());
        assertEquals("Canceled an hour before pickup.", review.get("review").getAsString());
    }

    @Test
    public void theSenderRatesADriverWhoWithdrewAfterBeingChosen() throws Exception {
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        // Reads the accepted bid's id from the gig detail as the sender sees it, so the driver can
        // withdraw that bid.
        int bidId = mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null)
                .getAsJsonObject().getAsJsonObject("accepted_bid").get("id").getAsInt();
        String driver = mRun.login("driver@example.com", "Driver123!");
        mRun.api("PATCH", "/gigs/" + gigId + "/bids/" + bidId + "/cancel", driver, 0,
                "{\"cancellation_comment\":\"My car broke down\",\"cancellation_category\":\"plans_changed\"}");

        GigDetailActivity gig = NewActiveGigFragmentTest.openFromMyGigs(mRun, "sender@example.com", "Sender123!", 1, "Bookshelf to Austin");
        // Unlike the sender's cancellation case, this button is found without scrolling.
        mRun.waitUntil("the canceled driver's rate button", () -> {
            View rate = gig.findViewById(R.id.list_item_canceled_bid_rate_button);
            return rate != null && rate.isShown();
        });
        gig.findViewById(R.id.list_item_canceled_bid_rate_button).performClick();
        mRun.idle(200);

        CanceledGigRatingActivity rating = (CanceledGigRatingActivity) mRun.follow(gig);
        mRun.waitUntil("the cancel reason", () -> AppRun.texts(rating.findViewById(android.R.id.content)).contains("My car broke down"));
        ((RatingBar) rating.findViewById(R.id.fragment_gig_rating_ratingbar)).setRating(3);
        ((TextView) rating.findViewById(R.id.fragment_gig_rating_review_edittext)).setText("Withdrew the day of pickup.");
        rating.findViewById(R.id.fragment_gig_rating_submit_button).performClick();

        mRun.waitUntil("the thanks", () -> rating.isFinishing());
        JsonObject review = ratingsOf(profileId(driver)).get(0).getAsJsonObject();
        assertEquals(3, review.get("value").getAsInt());
        assertEquals("Withdrew the day of pickup.", review.get("review").getAsString());
    }

    @Test
    public void afterFiveStarsTheDriverSendsFeedbackAboutTheApp() throws Exception {
        int gigId = NewActiveGigFragmentTest.deliveredGig(mRun, "Groceries for a party");
        DeliveryConfirmationRatingActivity rating = driverRatesTheSenderOf("Groceries for a party");
        // The screen opens already at five stars, so it is submitted without setting a rating.
        assertEquals(5f, ((RatingBar) rating.findViewById(R.id.fragment_gig_rating_ratingbar)).getRating(), 0f);
        rating.findViewById(R.id.fragment_gig_rating_submit_button).performClick();

        // After a five-star submit the app asks about itself in a dialog, and the dialog helper
        // returns null until that dialog is added.
        mRun.waitUntil("How is Talrador doing?", () -> dialog(rating, "HowIsTalradorDoingFragment") != null);
        dialog(rating, "HowIsTalradorDoingFragment").getDialog().findViewById(R.id.fragment_dialog_how_is_talrador_doing_okay).performClick();
        mRun.idle(200);
        // Choosing the okay answer brings up the SendFeedbackFragment dialog, whose yes button is
        // tapped here.
        dialog(rating, "SendFeedbackFragment").getDialog().findViewById(R.id.fragment_dialog_send_feedback_sure).performClick();
        mRun.idle(200);

        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent email = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
        // The subject has the form "[Android v0.1-42] Feedback", where the number after the dash
        // can be any run of digits.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).matches("\\[Android v0\\.1-\\d+\\] Feedback"));
        assertTrue(rating.isFinishing());
        // The rating is looked up on the sender's profile, using the sender id from the gig
        // detail.
        assertEquals(5, ratingsOf(mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null)
                .getAsJsonObject().getAsJsonObject("sender").get("id").getAsInt()).get(0).getAsJsonObject().get("value").getAsInt());
    }

    @Test
    public void withNoMailAppTheFeedbackChoiceClosesTheRatingScreen() throws Exception {
        int gigId = NewActiveGigFragmentTest.deliveredGig(mRun, "Groceries for a party");
        DeliveryConfirmationRatingActivity rating = driverRatesTheSenderOf("Groceries for a party");
        rating.findViewById(R.id.fragment_gig_rating_submit_button).performClick();
        mRun.waitUntil("How is Talrador doing?", () -> dialog(rating, "HowIsTalradorDoingFragment") != null);
        dialog(rating, "HowIsTalradorDoingFragment").getDialog().findViewById(R.id.fragment_dialog_how_is_talrador_doing_okay).performClick();
        mRun.idle(200);

        // The device has no app for mailto: links.
        shadowOf(mRun.app).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles, so this tap takes the no-mail-app path.
        dialog(rating, "SendFeedbackFragment").getDialog().findViewById(R.id.fragment_dialog_send_feedback_sure).performClick();
        mRun.idle(200);

        assertTrue(rating.isFinishing());
        // No activity was recorded because the mail intent could not start.
        assertNull(shadowOf(rating).getNextStartedActivity());
        assertEquals(5, ratingsOf(mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null)
                .getAsJsonObject().getAsJsonObject("sender").get("id").getAsInt()).get(0).getAsJsonObject().get("value").getAsInt());
    }

    // ---------------------------------------------------------------------------------------------

    /** The driver opens the delivered gig of this title and is asked at once to rate its sender. */
    private DeliveryConfirmationRatingActivity driverRatesTheSenderOf(String title) throws IOException {
        GigDetailActivity gig = NewActiveGigFragmentTest.openFromMyGigs(mRun, "driver@example.com", "Driver123!", 0, title);
        // Opening a delivered gig as the driver starts the rating screen by itself, so the helper
        // waits for that start instead of tapping anything.
        mRun.waitUntil("the rating screen", () -> shadowOf(gig).peekNextStartedActivity() != null);
        DeliveryConfirmationRatingActivity rating = (DeliveryConfirmationRatingActivity) mRun.follow(gig);
        mRun.waitUntil("the sender's name", () -> AppRun.texts(rating.findViewById(android.R.id.content)).contains("How was Sam?"));
        return rating;
    }

    /**
     * Returns null when no fragment has the tag, and throws a ClassCastException if the tagged
     * fragment is not a DialogFragment.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int driverId(int gigId) throws IOException {
        // The driver's id is read from the "talrador" object in the gig detail that the sender
        // sees.
        return mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null)
                .getAsJsonObject().getAsJsonObject("talrador").get("id").getAsInt();
    }

    private int profileId(String token) throws IOException {
        // Returns the profile id of the account the token belongs to.
        return mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("id").getAsInt();
    }

    private com.google.gson.JsonArray ratingsOf(int profileId) throws IOException {
        JsonElement answer = mRun.api("GET", "/profiles/" + profileId + "/ratings", mRun.login("sender@example.com", "Sender123!"), 0, null);
        // The server's answer is accepted either as a bare array or as an object holding a
        // "ratings" array.
        return answer.isJsonArray() ? answer.getAsJsonArray() : answer.getAsJsonObject().getAsJsonArray("ratings");
    }
}
