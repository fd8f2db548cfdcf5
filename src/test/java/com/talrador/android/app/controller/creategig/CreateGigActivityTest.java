/*
 * Drives the create-gig wizard end to end under Robolectric. Before each test, AppRun starts the
 * app, logs the sender in and launches it; after each test it stops. Each test opens
 * CreateGigActivity and fills its pages through the private step helpers. It moves on with next,
 * which waits for the Next button to enable, clicks it and idles. It then checks toasts, whether
 * the wizard is finishing, the draft photo files, or the gig read back through mRun.api with the
 * token kept from setUp. The five tests cover posting a full gig, blocking an empty title,
 * blocking a pet gig whose extra pay was cleared, saving, resuming and discarding a draft, and
 * refusing to save an empty gig.
 */
package com.talrador.android.app.controller.creategig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Jobs D1, D2: post a gig through the create-gig wizard; save, resume and discard a draft. */
@RunWith(RobolectricTestRunner.class)
public class CreateGigActivityTest {

    private AppRun mRun;
    /**
     * Token returned by loggedIn; sendingGig passes it to every API read.
     */
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mToken = mRun.loggedIn("sender@example.com", "Sender123!");
        // Launching here lets openFromMyGigsSending find a HomeActivity through mRun.shown.
        mRun.launch();
    }

    @After
    public void tearDown() {
        // setUp makes a new AppRun for each test; stopping it here ends that run.
        mRun.stop();
    }

    @Test
    public void aGigWalkedThroughTheWizardIsPostedWithItsPhotoDeadlineAndExtraPay() throws Exception {
        CreateGigActivity wizard = (CreateGigActivity) mRun.show(CreateGigActivity.newIntent(mRun.app));

        // fillPackageDetails also attaches one photo, which the images size check at the end
        // depends on.
        fillPackageDetails(wizard, "Guitar");
        next(wizard);

        pickUpAtLamarAndDeliverToBurnet(wizard);
        // The change button is pressed only after the estimate field shows its "Before…" text, so
        // the pickers act on an estimate already shown.
        mRun.waitUntil("the deadline estimate", () -> text(wizard, R.id.view_delivery_time_options_estimate_edittext).startsWith("Before"));
        // Tomorrow at 17:00:00.000 local time. Seconds and millis are zeroed so the instant can
        // equal the server's second-precision timestamp in the comparison below.
        DateTime deadline = DateTime.now().plusDays(1).withTime(17, 0, 0, 0);
        wizard.findViewById(R.id.view_delivery_time_options_estimate_change_button).performClick();
        pickDateAndTime(wizard, deadline);
        // 17:00 is shown in 12-hour form, so the field must read "5:00 PM".
        assertTrue(text(wizard, R.id.view_delivery_time_options_estimate_edittext).contains("5:00 PM"));
        next(wizard);

        ((EditText) wizard.findViewById(R.id.fragment_delivery_notes_edittext)).setText("Handle with care");
        ((EditText) wizard.findViewById(R.id.fragment_delivery_compensation_amount_edittext)).setText("10");
        ((EditText) wizard.findViewById(R.id.fragment_delivery_compensation_reason_edittext)).setText("Stairs");
        // Notes, extra pay amount and its reason are on one page, so this single next sends all
        // three on.
        next(wizard);

        View content = wizard.findViewById(android.R.id.content);
        // The total is read only once it is non-empty. It is kept as youPay and later compared
        // with the server's total_price.
        mRun.waitUntil("the price", () -> !text(wizard, R.id.fragment_create_gig_summary_total_textview).isEmpty());
        String youPay = text(wizard, R.id.fragment_create_gig_summary_total_textview);
        // The extra pay reason must appear somewhere in the summary's visible text.
        assertTrue(AppRun.texts(content).contains("Stairs"));
        next(wizard);

        // Posting completes off the click; the wizard finishing is the sign that it is done.
        mRun.waitUntil("the posted gig", wizard::isFinishing);
        assertEquals("Your gig is posted!", ShadowToast.getTextOfLatestToast());
        JsonObject gig = sendingGig("Guitar");
        assertEquals("Handle with care", gig.get("description").getAsString());
        // The Z in the pattern reads the numeric offset, so two instants are compared, not local
        // clock times.
        assertEquals(deadline.getMillis(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                .parseMillis(gig.get("delivery_deadline").getAsString()));
        // Only one extra pay was entered, so it is the first line item.
        JsonObject extraPay = gig.getAsJsonObject("pricing").getAsJsonArray("line_items").get(0).getAsJsonObject();
        assertEquals("Stairs", extraPay.get("description").getAsString());
        assertEquals(10, extraPay.get("amount").getAsInt());
        assertEquals(1, gig.getAsJsonArray("images").size());
        // The test makes no insurance choice, so this checks what the wizard sends when none is
        // made.
        assertTrue(gig.get("decline_insurance").getAsBoolean());
        // total_price is read as a float and cut to an int, so a total of 45.0 compares as "45"
        // with the summary text; any fraction is dropped.
        assertEquals(youPay, String.valueOf((int) gig.getAsJsonObject("pricing").get("total_price").getAsFloat()));
    }

    @Test
    public void aGigWithoutATitleCannotGoPastThePackageDetails() throws Exception {
        CreateGigActivity wizard = (CreateGigActivity) mRun.show(CreateGigActivity.newIntent(mRun.app));

        // Every package field but the title is filled, photo included, so only the empty title can
        // hold Next back.
        fillPackageDetails(wizard, "");
        // Idling first gives validation its chance to run before Next is checked as still
        // disabled.
        mRun.idle(1000);

        assertFalse(wizard.findViewById(R.id.wizard_next).isEnabled());
        ((EditText) wizard.findViewById(R.id.fragment_package_details_title_edittext)).setText("Guitar");
        // Typing the title is the only change, and it alone must enable Next.
        mRun.waitWithClock("Next with a title", () -> wizard.findViewById(R.id.wizard_next).isEnabled());
    }

    @Test
    public void aPetGigWithTheExtraPayClearedCannotGoOnWithoutItsDocuments() throws Exception {
        CreateGigActivity wizard = (CreateGigActivity) mRun.show(CreateGigActivity.newIntent(mRun.app));

        fillPackageDetails(wizard, "Rex");
        wizard.findViewById(R.id.fragment_package_details_pet_radio_button).performClick();
        next(wizard);

        pickUpAtLamarAndDeliverToBurnet(wizard);
        next(wizard);

        ((EditText) wizard.findViewById(R.id.fragment_delivery_notes_edittext)).setText("Friendly dog");
        EditText amount = wizard.findViewById(R.id.fragment_delivery_compensation_amount_edittext);
        // Entering an amount and then clearing it follows the cleared-field path. The field then
        // reads "$0" rather than staying empty.
        amount.setText("10");
        amount.setText("");
        mRun.idle(1000);

        assertEquals("$0", amount.getText().toString());
        // A pet gig with zero extra pay and no documents must keep Next disabled.
        assertFalse(wizard.findViewById(R.id.wizard_next).isEnabled());
    }

    @Test
    public void aSavedDraftIsResumedFromMyGigsAndThenDiscarded() throws Exception {
        CreateGigActivity wizard = (CreateGigActivity) mRun.show(CreateGigActivity.newIntent(mRun.app));
        fillPackageDetails(wizard, "Lamp");
        // Save and close is used with only the first page filled, which is enough to keep a draft.
        shadowOf(wizard).clickMenuItem(R.id.activity_edit_gig_save_and_close);
        assertTrue(wizard.isFinishing());
        assertEquals("Your gig is saved.", ShadowToast.getTextOfLatestToast());

        CreateGigActivity draft = (CreateGigActivity) openFromMyGigsSending("Lamp");
        assertEquals("Lamp", text(draft, R.id.fragment_package_details_title_edittext));
        // The resumed draft's single photo is kept as one file in the app's pictures directory.
        assertEquals(1, photoFiles().length);

        // Back on a resumed draft asks for confirmation; its positive button discards the draft.
        draft.onBackPressed();
        // Idling lets the confirmation fragment be added before it is looked up by its tag.
        mRun.idle(100);
        AlertDialogFragment exit = (AlertDialogFragment) draft.getSupportFragmentManager()
                .findFragmentByTag("TalradorWizardActivity.ExitConfirmation");
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mRun.idle(100);

        assertTrue(draft.isFinishing());
        // Discarding the draft also deletes its photo file.
        assertEquals(0, photoFiles().length);
        // The seeded gig showing proves the list has loaded, so Lamp missing from it is not just
        // an unloaded list.
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        mRun.waitUntil("the sent gigs", () -> AppRun.texts(home.findViewById(android.R.id.content)).contains("Bookshelf to Austin"));
        assertFalse(AppRun.texts(home.findViewById(android.R.id.content)).contains("Lamp"));
    }

    @Test
    public void anEmptyGigIsNotSaved() throws Exception {
        CreateGigActivity wizard = (CreateGigActivity) mRun.show(CreateGigActivity.newIntent(mRun.app));

        shadowOf(wizard).clickMenuItem(R.id.activity_edit_gig_save_and_close);

        // With nothing entered, saving keeps the wizard open and only shows a toast.
        assertFalse(wizard.isFinishing());
        assertEquals("Nothing to save.", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the gig with this title in My gigs › Sending and shows the screen that opens. */
    private Activity openFromMyGigsSending(String title) {
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        View content = home.findViewById(android.R.id.content);
        // The list fills asynchronously, so the title is awaited before it is tapped.
        mRun.waitUntil(title + " in my gigs", () -> AppRun.texts(content).contains(title));
        AppRun.tapText(content, title);
        mRun.idle(100);
        // Robolectric only records started activities. The intent fired by the tap is taken from
        // the home shadow and shown through AppRun.
        return mRun.show(shadowOf(home).getNextStartedActivity());
    }

    /** The photo files that the app keeps for drafts. */
    private File[] photoFiles() {
        File[] files = mRun.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the directory is missing or unreadable; an empty array lets
        // callers count zero instead.
        return files == null ? new File[0] : files;
    }

    // ------------- The user's steps -------------

    /** Picks up ASAP at 1500 S Lamar and delivers to 5501 Burnet, the sender being both contacts. */
    private void pickUpAtLamarAndDeliverToBurnet(CreateGigActivity wizard) {
        wizard.findViewById(R.id.fragment_pickup_location_edittext).performClick();
        mRun.pickLocation(wizard, "1500 S Lamar");
        wizard.findViewById(R.id.fragment_edit_gig_pickup_times_asap_radiobutton).performClick();
        wizard.findViewById(R.id.view_pickup_contact_options_self_radiobutton).performClick();
        // Pickup is one page and delivery the next. This next moves between them, and the caller's
        // own next leaves the delivery page.
        next(wizard);

        wizard.findViewById(R.id.fragment_delivery_location_edittext).performClick();
        mRun.pickLocation(wizard, "5501 Burnet");
        wizard.findViewById(R.id.view_delivery_contact_options_self_radiobutton).performClick();
    }

    private void next(Activity wizard) {
        // Clicking a disabled button does nothing, and the test would go on a page behind, so it
        // waits for Next to enable first.
        mRun.waitUntil("Next to be enabled", () -> wizard.findViewById(R.id.wizard_next).isEnabled());
        wizard.findViewById(R.id.wizard_next).performClick();
        // Idling lets the page change settle before the next page's views are used.
        mRun.idle(300);
    }

    /** Title, value, size and one photo from the gallery (a small PNG file handed back as its result). */
    private void fillPackageDetails(Activity wizard, String title) throws IOException {
        ((EditText) wizard.findViewById(R.id.fragment_package_details_title_edittext)).setText(title);
        ((EditText) wizard.findViewById(R.id.fragment_package_details_item_value_edittext)).setText("300");
        wizard.findViewById(R.id.fragment_package_details_small_radio_button).performClick();
        wizard.findViewById(R.id.fragment_camera_chooser_page_icon).performClick();
        mRun.idle(100);
        wizard.findViewById(R.id.view_camera_intent_bottom_sheet_phtos_button).performClick();
        // No gallery runs. The started intent is captured and answered with RESULT_OK and a PNG
        // file URI, as a gallery would answer.
        Intent gallery = shadowOf(wizard).getNextStartedActivity();
        shadowOf(wizard).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mRun.pngFile())));
        // The initial container hides once the wizard shows a photo, which marks the result as
        // handled.
        mRun.waitUntil("the photo", () -> wizard.findViewById(R.id.fragment_package_description_initial_container).getVisibility() == View.GONE);
    }

    /** Picks the day in the date picker, then the time in the time picker that follows it. */
    private void pickDateAndTime(Activity wizard, DateTime when) {
        mRun.idle(100);
        DatePickerDialog date = (DatePickerDialog) shownPicker(wizard);
        // Joda counts months from 1 and the picker from 0, so a March deadline (3) is passed as 2.
        date.onDayOfMonthSelected(when.getYear(), when.getMonthOfYear() - 1, when.getDayOfMonth());
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        mRun.idle(100);
        // After OK on the date, the time picker is the dialog fragment now shown.
        DialogFragment time = shownPicker(wizard);
        // The time is set straight on the RadialPickerLayout found in the dialog's view tree, not
        // through touches.
        AppRun.find(time.getDialog().getWindow().getDecorView(), RadialPickerLayout.class)
                .setTime(new Timepoint(when.getHourOfDay(), when.getMinuteOfHour()));
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        mRun.idle(100);
    }

    private static DialogFragment shownPicker(Activity activity) {
        // These are framework fragments from android.app, not support ones.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // The first added DialogFragment not being removed is returned, so a dialog on its way
            // out, such as the date picker, is skipped.
            if (fragment instanceof DialogFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no picker shown");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The sender's gig with this title, as the stand-in server holds it. */
    private JsonObject sendingGig(String title) throws IOException {
        // The list gives each gig's id and title. The assertions are made on the detail response
        // fetched for the match.
        for (JsonElement gig : mRun.api("GET", "/my_gigs/sending", mToken, 3, null).getAsJsonArray()) {
            if (title.equals(gig.getAsJsonObject().get("title").getAsString())) {
                return mRun.api("GET", "/gigs/" + gig.getAsJsonObject().get("id").getAsInt() + "/detail", mToken, 3, null)
                        .getAsJsonObject();
            }
        }
        // No gig with this title means the post never reached the server.
        throw new AssertionError(title + " is not on the server");
    }
}
