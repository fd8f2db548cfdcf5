/*
 * Robolectric tests of the My Gigs screen inside HomeActivity, a ViewPager with a driving page
 * (0), a sending page (1) and an archived page (2). Each test gets its own AppRun from setUp,
 * stopped again in tearDown, and most first set up server state through mRun.api with a login
 * token. openMyGigs then launches Home with a stored session, taps the gigs tab and selects a
 * page. list finds that page's child fragment under NewMyGigsFragment and digs out its
 * RecyclerView, whose items are read as text. gigId looks up a gig's id by title among the
 * sender's gigs, so the sender's data must already hold that title.
 */
package com.talrador.android.app.controller.mygigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job E1: my gigs as driver, as sender (with local drafts) and archived. */
@RunWith(RobolectricTestRunner.class)
public class NewMyGigsFragmentTest {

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
    public void theDrivingTabListsTheGigsIDriveAndThoseIOfferedOn() throws Exception {
        // The driver ends up with one accepted gig here and one bid below, which is why the
        // driving list must reach exactly two items.
        mRun.acceptedOffer("Groceries for a party");
        String driver = mRun.login("driver@example.com", "Driver123!");
        // Takes the first vehicle of the driver's profile for the bid; an empty vehicles array
        // would make get(0) throw before any bid is sent.
        int vehicleId = mRun.api("GET", "/my_profile", driver, 0, null).getAsJsonObject().getAsJsonObject("profile")
                .getAsJsonArray("vehicles").get(0).getAsJsonObject().get("id").getAsInt();
        mRun.api("POST", "/gigs/" + gigId("Move a couch") + "/bids", driver, 0,
                "{\"vehicle_id\":" + vehicleId + ",\"bid\":{\"latitude\":30.3,\"longitude\":-97.7,\"message\":\"Can do.\"}}");

        HomeActivity home = openMyGigs("driver@example.com", "Driver123!", 0);

        RecyclerView driving = list(home, 0);
        // The count must be exactly 2, so any other driving gig held for this driver breaks the
        // test.
        mRun.waitUntil("the driving gigs", () -> driving.getAdapter().getItemCount() == 2);
        // Each item shows a status label next to its title, so both the labels and the titles are
        // looked for among the list's texts.
        assertTrue(AppRun.texts(driving).containsAll(java.util.Arrays.asList("Offer accepted", "Groceries for a party",
                "Offer sent", "Move a couch")));
    }

    @Test
    public void theSendingTabListsMyGigsAndTheDraftISaved() throws Exception {
        HomeActivity home = openMyGigs("sender@example.com", "Sender123!", 1);
        RecyclerView sending = list(home, 1);
        // The adapter may not be set yet when the check first runs, so it is tested for null
        // before its count is read; six is the number of gigs the sender already has.
        mRun.waitUntil("the sent gigs", () -> sending.getAdapter() != null && sending.getAdapter().getItemCount() == 6);

        // The floating sheet's create item starts the gig wizard, which follow returns once the
        // idle lets it start.
        myGigs(home).getView().findViewById(R.id.fab_sheet_item_create_gig).performClick();
        mRun.idle(200);
        CreateGigActivity wizard = (CreateGigActivity) mRun.follow(home);
        ((EditText) wizard.findViewById(R.id.fragment_package_details_title_edittext)).setText("Lamp");
        // Save and close stores the partial gig as a local draft, and the toast confirms it before
        // returning Home.
        shadowOf(wizard).clickMenuItem(R.id.activity_edit_gig_save_and_close);
        assertEquals("Your gig is saved.", ShadowToast.getTextOfLatestToast());
        mRun.backTo(home);

        RecyclerView now = list(home, 1); // the tabs are made anew when Home comes back
        // Six sent gigs plus the one draft just saved make seven.
        assertEquals(7, now.getAdapter().getItemCount());
        assertTrue(AppRun.texts(now).contains("Lamp"));
    }

    @Test
    public void theArchivedTabListsTheFinishedGigsIArchived() throws Exception {
        String sender = mRun.login("sender@example.com", "Sender123!");
        int gigId = gigId("Box of documents");
        // The gig is cancelled first so that it counts as finished and can be archived.
        mRun.api("PATCH", "/gig_state/" + gigId + "/cancel", sender, 0, "{\"cancellation_comment\":\"Plans changed\"}");
        // Only this one gig was archived, so the archived list must hold exactly one item once its
        // title shows.
        mRun.api("POST", "/gigs/" + gigId + "/archive", sender, 2, null);

        HomeActivity home = openMyGigs("sender@example.com", "Sender123!", 2);

        RecyclerView archived = list(home, 2);
        mRun.waitUntil("the archived gig", () -> AppRun.texts(archived).contains("Box of documents"));
        assertEquals(1, archived.getAdapter().getItemCount());
    }

    @Test
    public void withoutASessionEachTabShowsItsEmptyMessage() {
        // No loggedIn call comes first, so Home opens without a session.
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        mRun.idle(300);
        View content = home.findViewById(android.R.id.content);
        ViewPager pages = home.findViewById(R.id.fragment_new_my_gig_viewpager);
        // The texts of the whole content view are gathered on every page, so each empty message
        // only has to appear on one of the three pages, not on a given one.
        List<String> shown = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            pages.setCurrentItem(page);
            mRun.idle(300);
            shown.addAll(AppRun.texts(content));
        }
        assertTrue(shown.containsAll(java.util.Arrays.asList("You are not driving any gigs yet.",
                "You are not sending any gigs yet.", "You have no archived gigs.")));
    }

    // ---------------------------------------------------------------------------------------------

    private int gigId(String title) throws IOException {
        // Always logs in as the sender, even when called from the driver's test, because only the
        // sender's list holds the gigs searched for.
        String sender = mRun.login("sender@example.com", "Sender123!");
        // Only the first 50 sending gigs are fetched, so a title beyond those is not found.
        for (JsonElement g : mRun.api("GET", "/my_gigs/sending?per=50", sender, 3, null).getAsJsonArray()) {
            if (title.equals(g.getAsJsonObject().get("title").getAsString())) {
                return g.getAsJsonObject().get("id").getAsInt();
            }
        }
        // A missing title fails the test with the title as its message; with duplicate titles the
        // first match wins.
        throw new AssertionError(title);
    }

    /** Starts with a stored session and opens My Gigs at this page (0 driving, 1 sending, 2 archived). */
    private HomeActivity openMyGigs(String email, String password, int page) throws IOException {
        // The session is stored before launch so that Home starts already logged in.
        mRun.loggedIn(email, password);
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_gigs).performClick();
        // The idle after the tab click lets the My Gigs fragment and its pager get built before
        // the page is set, and the second idle lets the chosen page load.
        mRun.idle(300);
        ((ViewPager) home.findViewById(R.id.fragment_new_my_gig_viewpager)).setCurrentItem(page);
        mRun.idle(300);
        return home;
    }

    /**
     * Returns the first NewMyGigsFragment attached to Home's support fragment manager, or fails if
     * My Gigs is not on screen.
     */
    private static NewMyGigsFragment myGigs(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMyGigsFragment) {
                return (NewMyGigsFragment) f;
            }
        }
        throw new AssertionError("My Gigs is not shown");
    }

    /** The list of this page of My Gigs. */
    private static RecyclerView list(HomeActivity home, int page) {
        // Any page other than 0 or 1 maps to the archived fragment, so page 2 gives
        // MyArchivedGigsFragment.
        Class<?> type = page == 0 ? MyDrivingGigsFragment.class : page == 1 ? MySendingGigsFragment.class : MyArchivedGigsFragment.class;
        for (Fragment f : myGigs(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // AppRun.find is tried first; when it returns null the fragment's view is searched
                // with firstList, which may itself give null if the page has no RecyclerView.
                return AppRun.find(f.getView(), RecyclerView.class) != null ? AppRun.find(f.getView(), RecyclerView.class)
                        : firstList(f.getView());
            }
        }
        // Reached when the page's fragment is not among My Gigs' child fragments, for example when
        // it has not been created yet.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * Depth-first search in child order: returns the root itself if it is a RecyclerView, else the
     * first one found under it, else null.
     */
    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
