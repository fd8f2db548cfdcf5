/*
 * Runs the cancellation flows through the app's screens on an AppRun. A driver withdraws an offer,
 * either with a listed reason or with typed text. A sender cancels a gig, either before any driver
 * is chosen or after, when a fee is shown. Each test reaches the reason screen through the real
 * screens, submits, and waits for that screen to finish. It then reads the gig or bid back through
 * the API to check the stored status, category, comment or fee. The tokens taken in setUp serve
 * only those API reads.
 */
package com.talrador.android.app.controller.cancelreason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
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

/**
 * Jobs C3 (the driver withdraws an offer with a reason, or Other with free text) and C5 (the
 * sender cancels a gig, with its fee and a reason).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CancelReasonTest {

    /** The seed's "Box of documents", picked up at the Texas State Capitol. */
    private static final String BOX = "Box of documents";

    private AppRun mRun;
    private String mSender;
    private String mDriver;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mSender = mRun.login("sender@example.com", "Sender123!");
        mDriver = mRun.login("driver@example.com", "Driver123!");
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void theDriverWithdrawsAnOfferWithAReason() throws Exception {
        // The driver's bid on the box is placed first; it is the bid the withdrawal then cancels.
        mRun.offer(BOX);
        Activity reasons = openWithdrawal();
        View submit = reasons.findViewById(R.id.fragment_new_cancel_reason_submit_button);
        // Submit starts disabled; choosing a reason enables it, and this reason is stored as the
        // plans_changed category.
        assertFalse(submit.isEnabled());

        reasons.findViewById(R.id.fragment_new_cancel_reason_plans_changed_radiobutton).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The test waits on isFinishing rather than asserting at once, then checks the stored bid.
        mRun.waitUntil("the screen to close", reasons::isFinishing);

        JsonObject bid = myBid();
        assertEquals("cancelled", bid.get("status").getAsString());
        assertEquals("plans_changed", bid.get("cancellation_category").getAsString());
    }

    @Test
    public void theDriverWithdrawsAnOfferForAnotherReasonInTheirWords() throws Exception {
        mRun.offer(BOX);
        Activity reasons = openWithdrawal();
        reasons.findViewById(R.id.fragment_new_cancel_reason_other_textview).performClick();
        // Other opens a second screen for a result; the test takes that intent and shows the
        // screen itself.
        Intent other = shadowOf(reasons).getNextStartedActivityForResult().intent;
        Activity typed = mRun.show(other);
        View submit = typed.findViewById(R.id.fragment_cancel_reason_submit_button);
        // Submit stays disabled on the typed-reason screen until text is entered.
        assertFalse(submit.isEnabled());

        ((EditText) typed.findViewById(R.id.fragment_cancel_reason_edittext)).setText("My truck broke down");
        submit.performClick();
        assertTrue(typed.isFinishing());
        // The typed screen's result is handed back to the reasons screen with receiveResult, using
        // its result code and intent. The bid is then expected to carry category other and the
        // typed text as its comment.
        shadowOf(reasons).receiveResult(other, shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());
        mRun.waitUntil("the screen to close", reasons::isFinishing);

        JsonObject bid = myBid();
        assertEquals("cancelled", bid.get("status").getAsString());
        assertEquals("other", bid.get("cancellation_category").getAsString());
        assertEquals("My truck broke down", bid.get("cancellation_comment").getAsString());
    }

    @Test
    public void theSenderCancelsAGigWithAReason() throws Exception {
        mRun.loggedIn("sender@example.com", "Sender123!");
        FragmentActivity detail = (FragmentActivity) openFromMyGigs(BOX);
        // Seeing "Looking for drivers" confirms that no driver is chosen yet, the case with no fee
        // shown.
        mRun.waitForText(detail.findViewById(android.R.id.content), "Looking for drivers");

        shadowOf(detail).clickMenuItem(R.id.fragment_manager_gig_detail_cancel_gig_menu_item);
        // After each idle the confirmation dialog is taken by its fragment tag and its positive
        // button is pressed.
        mRun.idle(300);
        ((AlertDialog) ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ManagerGigDetailFragment.GigCancel"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mRun.idle(300);
        Activity reason = mRun.follow(detail);
        // No fee before a driver was chosen.
        assertFalse(reason.findViewById(R.id.fragment_cancel_reason_cancel_fee_textview).isShown());
        ((EditText) reason.findViewById(R.id.fragment_cancel_reason_edittext)).setText("Sent it by mail");
        reason.findViewById(R.id.fragment_cancel_reason_submit_button).performClick();
        mRun.waitUntil("the screen to close", reason::isFinishing);

        assertEquals("Your gig has been canceled.", ShadowToast.getTextOfLatestToast());
        // The gig is read back with the sender's token to confirm its status and the typed
        // comment.
        JsonObject held = mRun.api("GET", "/gigs/" + mRun.gigId(BOX) + "/detail", mSender, 3, null).getAsJsonObject();
        assertEquals("cancelled", held.get("status").getAsString());
        assertEquals("Sent it by mail", held.get("cancellation_comment").getAsString());
    }

    @Test
    public void theSenderCancellingAfterChoosingADriverSeesTheFee() throws Exception {
        // An accepted offer gives the gig a chosen driver, the case in which a cancellation fee is
        // shown.
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        mRun.loggedIn("sender@example.com", "Sender123!");
        Activity active = openFromMyGigs("Bookshelf to Austin");
        View content = active.findViewById(android.R.id.content);
        mRun.waitForText(content, "Cancel gig");

        AppRun.tapText(content, "Cancel gig");
        mRun.idle(300);
        Activity reason = mRun.follow(active);
        View fee = reason.findViewById(R.id.fragment_cancel_reason_cancel_fee_textview);
        // The test waits for the fee line to show, then compares it with the fee the API reports
        // for the same gig. The amount is formatted in the US locale with two decimals, so a fee
        // of 7.5 reads $7.50.
        mRun.waitUntil("the fee", fee::isShown);
        double held = mRun.api("GET", "/gigs/" + gigId + "/cancellation_fee", mSender, 0, null).getAsJsonObject()
                .get("cancellation_fee").getAsDouble();
        assertEquals(String.format(java.util.Locale.US, "A cancellation fee of $%.2f will be charged.", held),
                ((android.widget.TextView) fee).getText().toString());
        View submit = reason.findViewById(R.id.fragment_cancel_reason_submit_button);
        // Even with the fee shown, submit is disabled before any text is typed.
        assertFalse(submit.isEnabled());

        ((EditText) reason.findViewById(R.id.fragment_cancel_reason_edittext)).setText("Plans changed");
        submit.performClick();
        mRun.waitUntil("the screen to close", reason::isFinishing);
        JsonObject gig = mRun.api("GET", "/gigs/" + gigId + "/detail", mSender, 3, null).getAsJsonObject();
        assertEquals("cancelled", gig.get("status").getAsString());
        // The fee stored on the cancelled gig must match the quoted one within 0.001.
        assertEquals(held, gig.get("cancellation_fee").getAsDouble(), 0.001);
    }

    // ---------------------------------------------------------------------------------------------

    /** The driver opens the gig they offered on from the map and taps the offer's Cancel. */
    private Activity openWithdrawal() throws Exception {
        mRun.loggedIn("driver@example.com", "Driver123!");
        HomeActivity home = mRun.showMapPin(30.2747, -97.7404);
        home.findViewById(R.id.fragment_map_info_pane).performClick();
        Activity detail = mRun.follow(home);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Cancel offer");
        AppRun.tapText(content, "Cancel offer");
        // Tapping Cancel offer finishes the detail screen; the helper returns the reason screen it
        // started.
        assertTrue(detail.isFinishing());
        return mRun.follow(detail);
    }

        /** Opens the gig of this title from My Gigs' Sending tab. */
    private Activity openFromMyGigs(String title) {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        ((ViewPager) home.findViewById(R.id.fragment_new_my_gig_viewpager)).setCurrentItem(1);
        View content = home.findViewById(android.R.id.content);
        mRun.waitForText(content, title);
        AppRun.tapText(content, title);
        // The longer idle gives the tapped row time to start the detail screen before
        // followLaidOut takes it.
        mRun.idle(500);
        return mRun.followLaidOut(home);
    }

    /** The driver's offer on the box, as the stand-in holds it. */
    private JsonObject myBid() throws Exception {
        // Takes the first bid; these tests place a single offer on the box, so it is the driver's.
        return mRun.api("GET", "/gigs/" + mRun.gigId(BOX) + "/detail", mDriver, 3, null).getAsJsonObject()
                .getAsJsonArray("bids").get(0).getAsJsonObject();
    }

    }
