/*
 * Exercises the gig detail screen against the test servers. Each test opens a seeded gig the way a
 * user would, from a map pin or from My Gigs' Sending tab, acts on the screen, and then reads the
 * server's copy through mRun.api to check that the action reached it. setUp keeps the sender and
 * driver session tokens for those API calls. Whom the app itself runs as is set separately, by
 * loggedIn before opening; tests that skip it browse as a visitor. The tall screen in @Config
 * gives the detail list height to lay out more rows, which findMapImage relies on, since it only
 * looks at laid-out children.
 */
package com.talrador.android.app.controller.gig.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.activegig.NewActiveGigFragment;
import com.talrador.android.app.controller.activegig.OfferConfirmationFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.map.GigMapActivity;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Jobs C1 (view a gig), C2 (offer to drive it), C4 (choose or reject an offer), C6 (archive a gig)
 * and C7 (a gig's photos and map), from the map or My Gigs as their users reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GigDetailActivityTest {

    /** The seed's "Box of documents", picked up at the Texas State Capitol. */
    private static final String BOX = "Box of documents";
    /**
     * The pickup point used to find the gig's map pin. The route's first marker is compared
     * against it within 1e-4.
     */
    private static final double BOX_LAT = 30.2747;
    private static final double BOX_LNG = -97.7404;
    /** The seed's gig with pickup and delivery contacts, which an active gig shows. */
    private static final String BOOKSHELF = "Bookshelf to Austin";

    private AppRun mRun;
    /**
     * The sender's session token. It is passed to mRun.api and sent as the Session-Token header in
     * uploadPhoto.
     */
    private String mSender;
    /**
     * The driver's session token, used to read the gig with the driver's view of its bids.
     */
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
    public void aVisitorSeesTheGigTheServerHolds() throws Exception {
        Activity detail = openFromMap(BOX_LAT, BOX_LNG);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Sam");

        // A null token reads the gig as a visitor. The 3 matches the version=3 that uploadPhoto
        // sends in its Accept header.
        JsonObject held = mRun.api("GET", "/gigs/" + mRun.gigId(BOX) + "/detail", null, 3, null).getAsJsonObject();
        List<String> texts = AppRun.texts(content);
        assertTrue(texts.toString(), texts.contains(held.get("title").getAsString()));
        // The screen adds an item summary to the server's description, so the expected text is the
        // description plus that fixed suffix.
        assertTrue(texts.toString(), texts.contains(held.get("description").getAsString()
                + " One item, up to 5 lbs and 12.0 in."));
        assertTrue(texts.toString(), texts.contains(held.getAsJsonObject("pricing").get("amount_paid_to_talrador").getAsString()));
        assertTrue(texts.toString(), texts.contains("Choose this gig"));
    }

    @Test
    public void aGigCancelledMeanwhileIsNoLongerShown() throws Exception {
        mRun.loggedIn("driver@example.com", "Driver123!");
        HomeActivity home = mRun.showMapPin(BOX_LAT, BOX_LNG);
        // The gig is cancelled after the pin is shown but before its pane is tapped, so the app
        // still lists it when the detail opens.
        mRun.api("PATCH", "/gig_state/" + mRun.gigId(BOX) + "/cancel", mSender, 0, "{\"cancellation_comment\":\"Sent it by mail\"}");

        home.findViewById(R.id.fragment_map_info_pane).performClick();
        Activity detail = mRun.follow(home);
        // The detail screen finds the gig gone, shows the toast and closes itself.
        mRun.waitUntil("the screen to close", detail::isFinishing);
        assertEquals("This gig is no longer available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVerifiedDriverOffersToDrive() throws Exception {
        mRun.loggedIn("driver@example.com", "Driver123!");
        FragmentActivity detail = (FragmentActivity) openFromMap(BOX_LAT, BOX_LNG);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Choose this gig");

        AppRun.tapText(content, "Choose this gig");
        // The idle pass lets the confirmation dialog fragment be added before it is looked up by
        // tag.
        mRun.idle(300);
        DialogFragment confirmation = (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(OfferConfirmationFragment.class.getSimpleName());
        // The seeded gig has no pickup time: it is picked up now.
        assertEquals("Now", ((TextView) confirmation.getDialog().findViewById(R.id.confirm_offer_pickup_time)).getText().toString());
        confirmation.getDialog().findViewById(R.id.fragment_dialog_driver_offer_confirmation_submit_offer).performClick();
        mRun.waitForText(content, "Your offer is sent!");

        JsonObject bid = mRun.api("GET", "/gigs/" + mRun.gigId(BOX) + "/detail", mDriver, 3, null).getAsJsonObject()
                .getAsJsonArray("bids").get(0).getAsJsonObject();
        assertEquals("pending", bid.get("status").getAsString());
        // The bid's message starts with the pickup time the confirmation showed.
        assertTrue(bid.get("message").getAsString(), bid.get("message").getAsString().startsWith("I can pick up Now and deliver "));
        assertEquals("Dana", bid.getAsJsonObject("talrador").get("preferred_name").getAsString());
        // The screen now shows the offer, which can be withdrawn. (The button below it is built
        // when the list is laid out, from the gig cache, which the driving-gigs reload that the
        // offer also starts fills with summaries without offers: its state depends on which comes first.)
        mRun.waitForText(content, "Cancel offer");
    }

    @Test
    public void theUnregisteredAndTheUnverifiedAreAskedToSignUp() throws Exception {
        FragmentActivity detail = (FragmentActivity) openFromMap(BOX_LAT, BOX_LNG);
        mRun.waitForText(detail.findViewById(android.R.id.content), "Choose this gig");
        AppRun.tapText(detail.findViewById(android.R.id.content), "Choose this gig");
        mRun.idle(300);
        // As a visitor, the prompt's login button starts LoginActivity for a result.
        offerPrompt(detail).findViewById(R.id.fragment_offer_on_gig_login_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Someone signed up but not a driver is sent to the driver sign-up, with no log-in button.
        mRun.stop();
        mRun = AppRun.start();
        // Registers a new account through the API and takes its session token from the response's
        // user object.
        String token = mRun.api("POST", "/users/", null, 0, "{\"user\":{\"first_name\":\"Nora\",\"last_name\":\"New\","
                + "\"email\":\"nora@example.com\",\"password\":\"Nora1234!\",\"phone_number\":\"5125550199\"}}")
                .getAsJsonObject().getAsJsonObject("user").get("session_token").getAsString();
        // Storing the credentials directly makes the app start as this account without the login
        // screen.
        new CredentialsManager(mRun.app).storeCredentials(token, "nora@example.com", "Nora1234!");
        detail = (FragmentActivity) openFromMap(BOX_LAT, BOX_LNG);
        mRun.waitForText(detail.findViewById(android.R.id.content), "Choose this gig");
        AppRun.tapText(detail.findViewById(android.R.id.content), "Choose this gig");
        mRun.idle(300);
        Dialog prompt = offerPrompt(detail);
        // A signed-in non-driver gets no login button, only the register button.
        assertFalse(prompt.findViewById(R.id.fragment_offer_on_gig_login_button).isShown());
        prompt.findViewById(R.id.fragment_offer_on_gig_register_button).performClick();
        assertEquals(TalradorWebRegistrationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSenderChoosesAnOffer() throws Exception {
        // An offer is put on the gig before the sender opens it, so the detail lists it.
        mRun.offer(BOOKSHELF);
        mRun.loggedIn("sender@example.com", "Sender123!");
        Activity detail = openFromMyGigs(BOOKSHELF);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Dana");

        AppRun.tapText(content, "Choose");
        // Choosing an offer finishes the detail screen. follow then returns the screen it started,
        // which holds the active-gig fragment.
        mRun.waitUntil("the screen to restart", detail::isFinishing);
        FragmentActivity active = (FragmentActivity) mRun.follow(detail);
        assertTrue(active.getSupportFragmentManager().findFragmentById(R.id.activity_single_fragment_fragment_container)
                instanceof NewActiveGigFragment);

        JsonObject held = mRun.api("GET", "/gigs/" + mRun.gigId(BOOKSHELF) + "/detail", mSender, 3, null).getAsJsonObject();
        assertEquals("accepted", held.get("status").getAsString());
        assertEquals("Dana", held.getAsJsonObject("talrador").get("preferred_name").getAsString());
    }

    @Test
    public void theSenderRejectsAnOfferOnlyWhenConfirmed() throws Exception {
        mRun.offer(BOX);
        mRun.loggedIn("sender@example.com", "Sender123!");
        FragmentActivity detail = (FragmentActivity) openFromMyGigs(BOX);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Dana");

        AppRun.tapText(content, "Remove");
        mRun.idle(300);
        // The negative button is pressed first: the bid must stay pending on the server.
        confirmation(detail, "ManagerGigDetailFragment.DropTalrador").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mRun.idle(500);
        assertEquals("pending", bids(BOX).get(0).getAsJsonObject().get("status").getAsString());

        AppRun.enableClicks();
        AppRun.tapText(content, "Remove");
        mRun.idle(300);
        confirmation(detail, "ManagerGigDetailFragment.DropTalrador").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the offer's row to disappear before asking the server for the rejected status.
        mRun.waitUntil("the offer gone", () -> !AppRun.texts(content).contains("Dana"));
        assertEquals("rejected", bids(BOX).get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void theSenderKeepsTheGigWhenTheCancelIsNotConfirmed() throws Exception {
        mRun.loggedIn("sender@example.com", "Sender123!");
        FragmentActivity detail = (FragmentActivity) openFromMyGigs(BOX);
        mRun.waitForText(detail.findViewById(android.R.id.content), "Looking for drivers");

        shadowOf(detail).clickMenuItem(R.id.fragment_manager_gig_detail_cancel_gig_menu_item);
        mRun.idle(300);
        // Declining the cancel confirmation must start no activity, as the assertion below checks.
        confirmation(detail, "ManagerGigDetailFragment.GigCancel").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mRun.idle(300);

        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theSenderArchivesACancelledGig() throws Exception {
        // Cancelling through the API before opening makes the gig show as Canceled, the state in
        // which the archive item is used here.
        mRun.api("PATCH", "/gig_state/" + mRun.gigId(BOX) + "/cancel", mSender, 0, "{\"cancellation_comment\":\"Sent it by mail\"}");
        mRun.loggedIn("sender@example.com", "Sender123!");
        Activity detail = openFromMyGigs(BOX);
        mRun.waitForText(detail.findViewById(android.R.id.content), "Canceled");

        shadowOf(detail).clickMenuItem(R.id.fragment_manager_gig_detail_archive_menu_item);
        mRun.waitUntil("the screen to close", detail::isFinishing);
        // The archived list's first entry must be the gig just archived.
        JsonArray archived = mRun.api("GET", "/my_gigs/archived", mSender, 3, null).getAsJsonArray();
        assertEquals(BOX, archived.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void theGigsPhotosAndMapOpenFromItsDetail() throws Exception {
        // Two uploads, so the photo viewer's pager must hold 2 pages.
        uploadPhoto(mRun.gigId(BOX));
        uploadPhoto(mRun.gigId(BOX));
        Activity detail = openFromMap(BOX_LAT, BOX_LNG);
        View content = detail.findViewById(android.R.id.content);
        mRun.waitForText(content, "Sam");

        ViewPager pager = AppRun.find(content, ViewPager.class);
        // The first image in the detail's photo pager opens the photo viewer.
        AppRun.find(pager, ImageView.class).performClick();
        Activity photos = mRun.follow(detail);
        ViewPager shown = AppRun.find(photos.findViewById(android.R.id.content), ViewPager.class);
        assertTrue(photos instanceof GigPhotosActivity);
        assertEquals(2, shown.getAdapter().getCount());

        // The test returns to the detail before tapping the map image, so follow reads what the
        // detail starts next.
        mRun.backTo(detail);
        findMapImage(content).performClick();
        Activity map = mRun.follow(detail);
        assertTrue(map instanceof GigMapActivity);
        // The map comes from the MapView through ShadowMapView.getMap, and its shadow exposes the
        // markers and polylines it was given.
        ShadowGoogleMap gigMap = Shadow.extract(ShadowMapView.getMap(
                AppRun.find(map.findViewById(android.R.id.content), MapView.class)));
        // The route is drawn later, so this waits for a polyline and only then counts the markers.
        mRun.waitUntil("the route", () -> !gigMap.getPolylines().isEmpty());
        assertEquals(2, gigMap.getMarkers().size());
        Marker start = gigMap.getMarkers().get(0);
        // The first of the two markers sits at the pickup coordinates.
        assertEquals(BOX_LAT, start.getPosition().latitude, 1e-4);
    }

    // ---------------------------------------------------------------------------------------------

    /** The offers on this gig, as its sender reads them. */
    private JsonArray bids(String title) throws Exception {
        return mRun.api("GET", "/gigs/" + mRun.gigId(title) + "/detail", mSender, 3, null).getAsJsonObject().getAsJsonArray("bids");
    }

    /** The sender adds a photo to the gig from another device. */
    private void uploadPhoto(int gigId) throws Exception {
        // A blank 8x8 RGB image, encoded to PNG in memory, is enough for the upload.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String boundary = "photo-boundary";
        // mRun.api takes its body as a string, so the multipart request is built here by hand with
        // the sender's token.
        HttpURLConnection c = (HttpURLConnection) new URL(mRun.servers.apiUrl() + "/gigs/" + gigId + "/images").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Accept", "application/json; version=3");
        c.setRequestProperty("Session-Token", mSender);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            // A single part named "image" carries the PNG. The closing boundary ends in "--".
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"box.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and 200 means the server took the image.
        assertEquals(200, c.getResponseCode());
    }

    /** Opens the gig picked up here from the map, as its user does: the pin, then its pane. */
    private Activity openFromMap(double lat, double lng) {
        // showMapPin brings up home's map with this pin selected. Tapping the info pane starts the
        // detail, which follow returns.
        HomeActivity home = mRun.showMapPin(lat, lng);
        home.findViewById(R.id.fragment_map_info_pane).performClick();
        return mRun.follow(home);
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
        return mRun.follow(home);
    }

    private Dialog offerPrompt(FragmentActivity detail) {
        // The prompt's fragment is tagged with its class's simple name.
        return ((DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(OfferOnGigDialogFragment.class.getSimpleName())).getDialog();
    }

    private static AlertDialog confirmation(FragmentActivity activity, String tag) {
        // Confirmation dialogs are found by fixed tag strings, such as
        // "ManagerGigDetailFragment.DropTalrador", and cast to AlertDialog so their buttons can be
        // pressed.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

        /** The static map of the gig's route: the image that is no photo page. */
    private static ImageView findMapImage(View content) {
        // The first direct ImageView child of the list is taken as the map, because the photos sit
        // inside the pager and not directly in the list.
        RecyclerView list = AppRun.find(content, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ImageView) {
                return (ImageView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no map image");
    }
}
