/*
 * Drives the active-gig screens end to end under Robolectric, for both the sender who follows a
 * gig and the driver who works it. Each test first sets up a gig at some stage by calling the
 * app's HTTP API as the driver would, then logs a user in, opens the gig from My Gigs and taps
 * through its stage pages and dialogs. It checks the UI and then what the server holds. The static
 * helpers build later stages on earlier ones: atDropoffGig calls pickedUpGig, and deliveredGig
 * calls atDropoffGig. page, waitForPage and click poll the newest content page of a stage before
 * acting on it, while answer, takePhoto and nextForResult play activities started for a result and
 * hand their results back.
 */
package com.talrador.android.app.controller.activegig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;
import com.talrador.stubs.playservices.ShadowMarker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs F1-F5: the active gig, followed by its sender and driven by its driver. */
@RunWith(RobolectricTestRunner.class)
public class NewActiveGigFragmentTest {

    /**
     * Created before each test and stopped after it; every helper that is not static works through
     * this run.
     */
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
    public void theSenderFollowsTheStagesAndTheDriversPosition() throws Exception {
        // The first driver event, posted with a location, puts the gig in the pickup stage before
        // the sender opens it.
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        String driver = mRun.login("driver@example.com", "Driver123!");
        mRun.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_pickup", driver, 0,
                "{\"location\":{\"latitude\":30.40,\"longitude\":-97.70}}");

        // Page 1 of My Gigs is used for the sender here, while the driver's tests open page 0.
        GigDetailActivity gig = openFromMyGigs("sender@example.com", "Sender123!", 1, "Bookshelf to Austin");
        View content = gig.findViewById(android.R.id.content);
        mRun.waitUntil("the pickup stage", () -> AppRun.texts(content).contains("Pickup in progress"));
        assertTrue(AppRun.texts(content).contains("The Driver started this Gig moments ago."));

        // The driver's position is asked for 1.5 s after the gig is shown, then every 90 s.
        ShadowGoogleMap map = Shadow.extract(ShadowMapView.getMap(AppRun.find(content, MapView.class)));
        // The driver's pin is taken to be the third marker, so the wait ends once the map holds
        // exactly three.
        mRun.waitWithClock("the driver's pin", () -> map.getMarkers().size() == 3);
        Marker driverPin = map.getMarkers().get(2);
        // The pin must match the position the server holds for the gig, to within 1e-6 degrees.
        JsonObject held = mRun.api("GET", "/gigs/" + gigId + "/track", driver, 0, null).getAsJsonObject();
        assertEquals(held.get("latitude").getAsDouble(), driverPin.getPosition().latitude, 1e-6);
        assertEquals(held.get("longitude").getAsDouble(), driverPin.getPosition().longitude, 1e-6);
        View eta = ((ShadowMarker) Shadow.extract(driverPin)).getInfoWindow();
        String away = ((TextView) eta.findViewById(R.id.view_miles_away_info_window_textview)).getText().toString();
        // The text itself is the failure message, and it must be a run of digits and dots followed
        // by " mi away".
        assertTrue(away, away.matches("[\\d.]+ mi away"));
    }

    @Test
    public void theDriverStartsArrivesAndConfirmsThePickupWithAPhoto() throws Exception {
        int gigId = mRun.acceptedOffer("Move a couch");
        // The driver opens the accepted gig from page 0 of My Gigs, so the gig shows its first
        // stage page.
        GigDetailActivity gig = openFromMyGigs("driver@example.com", "Driver123!", 0, "Move a couch");

        click(gig, 1, R.id.fragment_active_gig_content_present_action_button, "Start Gig");
        // The notes dialog is looked up by its class's simple name, which serves as its fragment
        // tag; its decor view holds the pickup notes text.
        mRun.waitUntil("the pickup notes", () -> gig.getSupportFragmentManager()
                .findFragmentByTag(PickupNotesDialogFragment.class.getSimpleName()) != null);
        View notes = ((PickupNotesDialogFragment) gig.getSupportFragmentManager()
                .findFragmentByTag(PickupNotesDialogFragment.class.getSimpleName())).getDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(notes).contains("The couch is in the garage; knock at the side gate."));

        click(gig, 2, R.id.fragment_active_gig_content_present_action_button, "I'm at the Pickup Location");
        View pickup = waitForPage(gig, 2, "Complete Pickup");
        // Complete Pickup stays disabled until a photo has been attached.
        assertFalse(pickup.findViewById(R.id.fragment_active_gig_content_present_action_button).isEnabled());

        pickup.findViewById(R.id.view_active_gig_action_delivery_photo_textview).performClick();
        takePhoto(gig);
        // page is called again on every poll, because a newer stage-2 page may have replaced the
        // view found earlier.
        mRun.waitUntil("the photo", () -> page(gig, 2).findViewById(R.id.fragment_active_gig_content_present_action_button).isEnabled());
        click(gig, 2, R.id.fragment_active_gig_content_present_action_button, "Complete Pickup");

        waitForPage(gig, 3, "I'm at the Delivery Location");
        assertTrue(AppRun.texts(page(gig, 3)).contains("Now, deliver to Sam Sender as soon as possible."));
        // Read back as the sender, so the events the app posted from the driver's taps show in the
        // gig's detail.
        JsonObject held = mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null).getAsJsonObject();
        // containsAll checks that each event is present but does not check their order.
        assertTrue(eventTypes(held).containsAll(java.util.Arrays.asList("talrador_on_way_to_pickup", "talrador_at_pickup",
                "pickup_confirmed", "talrador_on_way_to_delivery")));
        assertEquals("pickup", held.getAsJsonArray("images").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void theDriverCompletesTheDeliveryWithPhotoNotesParkingAndASignature() throws Exception {
        // The gig arrives already picked up and on the way to the drop-off, so the driver's screen
        // opens on the stage 3 page.
        int gigId = pickedUpGig(mRun, "Move a couch");
        GigDetailActivity gig = openFromMyGigs("driver@example.com", "Driver123!", 0, "Move a couch");

        click(gig, 3, R.id.fragment_active_gig_content_present_action_button, "I'm at the Delivery Location");
        // Arriving at the delivery location shows the signature-required dialog under this tag.
        mRun.waitUntil("the signature notice", () -> gig.getSupportFragmentManager()
                .findFragmentByTag("ActiveGigFragment.TAG_SIGNATURE_REQUIRED_DIALOG") != null);
        View delivery = waitForPage(gig, 3, "Complete My Gig");
        assertFalse(delivery.findViewById(R.id.fragment_active_gig_content_present_action_button).isEnabled());

        delivery.findViewById(R.id.view_active_gig_action_delivery_photo_textview).performClick();
        takePhoto(gig);
        // With the photo attached, the action button's text switches to the signature prompt.
        waitForPage(gig, 3, "Please collect a signature for the delivery.");

        // Someone other than the recipient signs: their name first, then the signature.
        page(gig, 3).findViewById(R.id.view_active_gig_action_delivery_confirmation_textview).performClick();
        // Lets the who-is-signing sheet show, so getLatestDialog returns it and not an earlier
        // dialog.
        mRun.idle(200);
        android.app.Dialog whoIsSigning = ShadowDialog.getLatestDialog();
        assertEquals("Sam Sender", ((TextView) whoIsSigning.findViewById(R.id.bottomsheet_who_is_signing_recipient_textview)).getText().toString());
        whoIsSigning.findViewById(R.id.bottomsheet_who_is_signing_someone_else_linearlayout).performClick();
        // Advances the main looper so the name dialog fragment is shown before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.app.Dialog names = ((EnterRecipientNameDialogFragment) gig.getSupportFragmentManager()
                .findFragmentByTag(EnterRecipientNameDialogFragment.class.getSimpleName())).getDialog();
        ((TextView) names.findViewById(R.id.fragment_enter_recipient_name_dialog_first_name_edittext)).setText("Morgan");
        ((TextView) names.findViewById(R.id.fragment_enter_recipient_name_dialog_last_name_edittext)).setText("Ellis");
        names.findViewById(R.id.fragment_enter_recipient_name_dialog_submit_button).performClick();
        mRun.idle(200);
        // The signature screen is an activity started for a result; answer plays it and hands the
        // result back to the gig.
        answer(gig, sign -> {
            View pad = sign.findViewById(R.id.fragment_sign_for_delivery_signaturepad);
            long t = android.os.SystemClock.uptimeMillis();
            // A down, two moves and an up within 90 ms draw one stroke, so the pad holds a
            // signature when submit is pressed.
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 40, 0));
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 80, 60, 0));
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_MOVE, 140, 30, 0));
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, 140, 30, 0));
            sign.findViewById(R.id.fragment_sign_for_delivery_submit_button).performClick();
        });
        // With the photo and the signature both in place, the action button is enabled.
        assertTrue(page(gig, 3).findViewById(R.id.fragment_active_gig_content_present_action_button).isEnabled());

        page(gig, 3).findViewById(R.id.view_active_gig_action_delivery_notes_textview).performClick();
        mRun.idle(200);
        answer(gig, notes -> {
            ((TextView) notes.findViewById(R.id.fragment_delivery_notes_edittext)).setText("Left with the neighbor at 4702.");
            // The notes are sent through the activity's menu item, which the shadow clicks
            // directly.
            shadowOf(notes).clickMenuItem(R.id.fragment_delivery_notes_submit_menu_item);
        });

        // A parking receipt: its amount may be at most $10.
        page(gig, 3).findViewById(R.id.view_active_gig_action_parking_receipt_textview).performClick();
        takePhoto(gig);
        // The photo picked for the receipt makes the app start the expense screen, so the wait
        // ends once any new start is queued.
        mRun.waitUntil("the expense screen", () -> shadowOf(gig).peekNextStartedActivity() != null);
        answer(gig, expense -> {
            TextView amount = expense.findViewById(R.id.view_enter_amount_amount_edit_text);
            ((android.widget.CheckBox) expense.findViewById(R.id.fragment_expense_detail_checkbox)).setChecked(true);
            // The field takes cents, as the 7.5 checked at the end bears out: 1250 is $12.50,
            // above the limit, so the error shows and submit is disabled; 750 is $7.50 and passes.
            amount.setText("1250");
            assertTrue(expense.findViewById(R.id.fragment_expense_detail_error_textview).isShown());
            assertFalse(expense.findViewById(R.id.fragment_expense_detail_submit_button).isEnabled());
            amount.setText("750");
            expense.findViewById(R.id.fragment_expense_detail_submit_button).performClick();
        });
        // This hint appears on the delivery page only after the receipt's result has been handled.
        mRun.waitUntil("the receipt", () -> AppRun.texts(page(gig, 3)).contains("Tap “Complete My Gig” to finish the Gig."));

        click(gig, 3, R.id.fragment_active_gig_content_present_action_button, "Complete My Gig");
        // Completing the gig starts the rating activity, and the check below takes it off the
        // started list.
        mRun.waitUntil("the rating screen", () -> shadowOf(gig).peekNextStartedActivity() != null);
        assertEquals(DeliveryConfirmationRatingActivity.class.getName(),
                shadowOf(gig).getNextStartedActivity().getComponent().getClassName());
        JsonObject held = mRun.api("GET", "/gigs/" + gigId + "/detail", mRun.login("sender@example.com", "Sender123!"), 3, null).getAsJsonObject();
        assertEquals("delivered", held.get("status").getAsString());
        assertEquals("Left with the neighbor at 4702.", held.getAsJsonObject("driver_notes").get("delivery_notes").getAsString());
        // Collects the type of every uploaded image, so the check below can ignore their order.
        List<String> images = new ArrayList<>();
        for (JsonElement i : held.getAsJsonArray("images")) {
            images.add(i.getAsJsonObject().get("type").getAsString());
        }
        assertTrue(images.containsAll(java.util.Arrays.asList("delivery", "signature", "expense")));
        // Matched on the JSON text of the pricing object, so the amount must be serialized as 7.5.
        assertTrue(held.getAsJsonObject("pricing").toString().contains("\"amount\":7.5"));
    }

    @Test
    public void grantingTheCameraForAParkingReceiptOpensTheReceiptPicker() throws Exception {
        // confirm_delivery is posted as well, so the delivery page opens with the parking receipt
        // action already enabled.
        int gigId = atDropoffGig(mRun, "Bookshelf to Austin");
        driverUpload(mRun, gigId, "confirm_delivery", mRun.login("driver@example.com", "Driver123!"));
        GigDetailActivity gig = openFromMyGigs("driver@example.com", "Driver123!", 0, "Bookshelf to Austin");
        View receipt = waitForPage(gig, 3, "Complete My Gig").findViewById(R.id.view_active_gig_action_parking_receipt_textview);
        assertTrue(receipt.isEnabled());

        // Denied first, so the tap makes the app ask for the camera permission rather than open
        // the picker.
        shadowOf(mRun.app).denyPermissions(Manifest.permission.CAMERA);
        receipt.performClick();
        mRun.idle(200);
        // Robolectric only records the request, so its result is delivered by hand after the
        // permission has been granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(gig).getLastRequestedPermission();
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA), java.util.Arrays.asList(asked.requestedPermissions));
        shadowOf(mRun.app).grantPermissions(Manifest.permission.CAMERA);
        // Granted before the result arrives, so any check the app makes on the permission then
        // sees it held.
        gig.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        mRun.idle(300);

        ShadowActivity.IntentForResult picker = nextForResult(gig);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The support library packs a fragment's index into the upper 16 bits of the request code,
        // so only the low 16 bits carry the code the fragment chose.
        assertEquals(12, picker.requestCode & 0xffff);
    }

    @Test
    public void nobodyAtTheDeliveryAddressLetsTheDriverTextTheRecipient() throws Exception {
        atDropoffGig(mRun, "Move a couch");
        GigDetailActivity gig = openFromMyGigs("driver@example.com", "Driver123!", 0, "Move a couch");

        // The No One Here button on the delivery page opens its own activity.
        waitForPage(gig, 3, "Complete My Gig").findViewById(R.id.fragment_active_gig_content_no_one_here_button).performClick();
        mRun.idle(200);
        // The activity the gig started is shown and cast to NoOneHereActivity, so its buttons can
        // be tapped.
        NoOneHereActivity noOneHere = (NoOneHereActivity) mRun.follow(gig);
        noOneHere.findViewById(R.id.fragment_no_one_here_text_recipient_button).performClick();

        Intent text = shadowOf(noOneHere).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        // The message goes to the recipient's phone number with the smsto scheme, and its body
        // must contain the name checked below.
        assertEquals("smsto:5125550101", text.getDataString());
        assertTrue(text.getStringExtra("sms_body").contains("Dana"));
    }

    @Test
    public void theDriverContactsThePickupAgentAndOpensTheAddress() throws Exception {
        int gigId = mRun.acceptedOffer("Bookshelf to Austin");
        String driver = mRun.login("driver@example.com", "Driver123!");
        mRun.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_pickup", driver, 0,
                "{\"location\":{\"latitude\":30.40,\"longitude\":-97.70}}");
        GigDetailActivity gig = openFromMyGigs("driver@example.com", "Driver123!", 0, "Bookshelf to Austin");

        waitForPage(gig, 2, "I'm at the Pickup Location").findViewById(R.id.fragment_active_gig_content_address_view).performClick();
        mRun.idle(200);
        // The positive button of the pickup address dialog starts a view intent for a geo Uri.
        dialogButton(gig, "ActiveGigFragment.TAG_PICKUP_ADDRESS_DIALOG", android.content.DialogInterface.BUTTON_POSITIVE);
        Intent map = shadowOf(gig).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // The query of the geo Uri carries the pickup street address.
        assertTrue(map.getData().getQuery().contains("221 E Main St"));

        // The help button opens a bottom sheet whose texts include the pickup agent's name.
        page(gig, 2).findViewById(R.id.view_active_gig_contact_help_image_button).performClick();
        mRun.idle(200);
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains("Contact Jordan"));
        help.findViewById(R.id.bottomsheet_get_help_contact_agent_linearlayout).performClick();
        mRun.idle(200);
        // The negative button of the contact dialog is the one that dials the agent.
        dialogButton(gig, "NewActiveGigContentFragment.TAG_CONTACT_PICKUP_AGENT", android.content.DialogInterface.BUTTON_NEGATIVE);
        Intent call = shadowOf(gig).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5125550170", call.getDataString());
    }

    // ---------------------------------------------------------------------------------------------

    /** At the stand-in, as the driver's device would: the gig of this title accepted, picked up and on the way. */
    static int pickedUpGig(AppRun run, String title) throws IOException {
        // Each event below is posted with the driver's session, in the order the app would send
        // them.
        int gigId = run.acceptedOffer(title);
        String driver = run.login("driver@example.com", "Driver123!");
        // The same location goes with each JSON event of this sequence.
        String at = "{\"location\":{\"latitude\":30.2707,\"longitude\":-97.7531}}";
        run.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_pickup", driver, 0, at);
        run.api("POST", "/gigs/" + gigId + "/events/talrador_at_pickup", driver, 0, at);
        // confirm_pickup is sent as multipart form data with driverUpload, not through run.api.
        driverUpload(run, gigId, "confirm_pickup", driver);
        run.api("POST", "/gigs/" + gigId + "/events/talrador_on_way_to_dropoff", driver, 0, at);
        return gigId;
    }

    /** At the stand-in, as the driver's device would: the gig of this title picked up, its driver at the drop-off. */
    static int atDropoffGig(AppRun run, String title) throws IOException {
        int gigId = pickedUpGig(run, title);
        // The arrival is posted with a location different from the one used during pickup.
        run.api("POST", "/gigs/" + gigId + "/events/talrador_at_dropoff", run.login("driver@example.com", "Driver123!"), 0,
                "{\"location\":{\"latitude\":30.2958,\"longitude\":-97.6966}}");
        return gigId;
    }

    /** At the stand-in, as the driver's device would: the gig of this title delivered. */
    static int deliveredGig(AppRun run, String title) throws IOException {
        int gigId = atDropoffGig(run, title);
        String driver = run.login("driver@example.com", "Driver123!");
        // Delivery details are sent before confirm_delivery, and each upload must answer 200.
        driverUpload(run, gigId, "add_delivery_details", driver);
        driverUpload(run, gigId, "confirm_delivery", driver);
        return gigId;
    }

    /** One of the driver's multipart events, with the location only. */
    private static void driverUpload(AppRun run, int gigId, String event, String driver) throws IOException {
        // The URL is built from the API server's base address plus the gig id and the event name.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                run.servers.apiUrl() + "/gigs/" + gigId + "/events/" + event).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Session-Token", driver);
        // The boundary b0 must match the delimiters written below, and the body ends with --b0--.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        c.setDoOutput(true);
        // The stream is closed before the response is read, so the whole body has been written
        // first.
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("--b0\r\nContent-Disposition: form-data; name=\"location[latitude]\"\r\n\r\n30.2707\r\n"
                    + "--b0\r\nContent-Disposition: form-data; name=\"location[longitude]\"\r\n\r\n-97.7531\r\n--b0--\r\n")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; any status but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** Shows the activity that from started for a result, plays it as the user, and hands its result back. */
    private void answer(Activity from, java.util.function.Consumer<Activity> user) {
        // Only starts with a request code are taken, so a plain start queued earlier is skipped.
        ShadowActivity.IntentForResult request = nextForResult(from);
        Activity shown = mRun.show(request.intent);
        // Lets the shown activity lay out and show its views before the user's steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        user.accept(shown);
        mRun.idle(200);
        // The user's steps must finish the activity, or no result exists to hand back.
        assertTrue(shown.isFinishing());
        // Handing back the original request intent lets the starter match the result to the
        // request code it used.
        shadowOf(from).receiveResult(request.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        mRun.idle(300);
    }

    /** The next activity started for a result (the list also holds the plain starts, without a request code). */
    private static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult next;
        // Plain starts are recorded with a negative request code and are dropped here; an empty
        // list yields null and fails the assert.
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        assertNotNull("no activity started for a result", next);
        return next;
    }

    /**
     * Taps a button of the AlertDialog held by the dialog fragment under this tag; the dialog must
     * be a v7 AlertDialog or the cast fails.
     */
    private void dialogButton(FragmentActivity activity, String tag, int button) {
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(button).performClick();
        mRun.idle(200);
    }

    /** Logs in with a stored session, opens My Gigs at this page and taps the gig of this title. */
    private GigDetailActivity openFromMyGigs(String email, String password, int page, String title) throws IOException {
        return openFromMyGigs(mRun, email, password, page, title);
    }

    public static GigDetailActivity openFromMyGigs(AppRun run, String email, String password, int page, String title) throws IOException {
        // The session is stored before launch, so the app starts already logged in.
        run.loggedIn(email, password);
        run.launch();
        HomeActivity home = run.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        ViewPager pages = home.findViewById(R.id.fragment_new_my_gig_viewpager);
        // Page 0 holds the driver's gigs in these tests and page 1 the sender's.
        pages.setCurrentItem(page);
        // row is searched again on every poll, since the list fills only after its data arrives.
        run.waitUntil("the gig in My Gigs", () -> row(home, title) != null);
        row(home, title).performClick();
        run.idle(500);
        // The tapped row starts GigDetailActivity, which is then shown and laid out and returned.
        return (GigDetailActivity) run.followLaidOut(home);
    }

    /**
     * Walks every RecyclerView under the pager, but only lists that are shown count, so rows from
     * pages off screen are passed over; returns null if no row's texts contain the title.
     */
    private static View row(Activity home, String title) {
        for (RecyclerView list : views(home.findViewById(R.id.fragment_new_my_gig_viewpager), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.isShown() && AppRun.texts(list.getChildAt(i)).contains(title)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The view of the newest page of this stage (1 start, 2 pickup, 3 delivery). */
    static View page(FragmentActivity gig, int stage) {
        // Each matching fragment overwrites found, so the last one in the manager's list wins;
        // null if the stage has no added page with a view.
        View found = null;
        for (Fragment f : gig.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewActiveGigContentFragment && f.isAdded() && f.getView() != null
                    && f.getArguments().getInt("NewActiveGigContentFragment.GigStage") == stage) {
                found = f.getView();
            }
        }
        return found;
    }

    View waitForPage(FragmentActivity gig, int stage, String text) {
        // The null check comes first, so the text is read only once a page of that stage exists.
        mRun.waitUntil("\"" + text + "\" on page " + stage, () -> page(gig, stage) != null && AppRun.texts(page(gig, stage)).contains(text));
        return page(gig, stage);
    }

    void click(FragmentActivity gig, int stage, int id, String text) {
        waitForPage(gig, stage, text);
        // The page is looked up again after the wait, so the tap lands on the newest view.
        page(gig, stage).findViewById(id).performClick();
        mRun.idle(300);
    }

    /** Plays the photo picker the app opened: a photo picked from the gallery. */
    void takePhoto(Activity activity) throws IOException {
        ShadowActivity.IntentForResult chooser = nextForResult(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // nanoTime keeps the names of the photos taken within one test apart in the cache
        // directory.
        File photo = new File(mRun.app.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap is written as PNG, a lossless format that ignores the quality
            // argument of 100.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chooser's result carries the photo's file Uri as its data, as a gallery pick would.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        mRun.idle(300);
    }

    /**
     * Keeps the events' order, one type per event; a gig without an events array fails with a
     * NullPointerException.
     */
    static List<String> eventTypes(JsonObject gig) {
        List<String> types = new ArrayList<>();
        for (JsonElement e : gig.getAsJsonArray("events")) {
            types.add(e.getAsJsonObject().get("event_type").getAsString());
        }
        return types;
    }

    /**
     * Depth-first, and a view that matches is not searched further, so matches nested inside it
     * are not collected.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
