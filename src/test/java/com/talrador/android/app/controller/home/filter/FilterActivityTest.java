/*
 * Drives the gig filter screen through Robolectric and checks that each filter kind is chosen,
 * shown and reset. Each test starts the app with AppRun, then opens FilterActivity directly with
 * its own intent. The private helpers read a filter row's subtitle or radio button, type into the
 * pickup field and wait for its suggestions, or open a row's own choice screen, tap one of its
 * rows and hand that screen's result back to the filter. One test sets distance, place, price and
 * size in turn and resets them all from the toolbar menu. The other leaves a typed place unpicked
 * and expects an error.
 */
package com.talrador.android.app.controller.home.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job B4: filter gigs by distance, place, price and size. Nothing in the app starts this screen;
 * it is started here with its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private AppRun mRun;
    private FilterActivity mFilter;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.launch();
        // The cast holds only if show returns the activity that this intent started.
        mFilter = (FilterActivity) mRun.show(new Intent(mRun.app, FilterActivity.class));
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private String subtitle(int row) {
        // The row id picks one filter row, and the subtitle view is looked up inside that row,
        // since every row inflates the same subtitle id.
        return ((TextView) mFilter.findViewById(row).findViewById(R.id.list_item_title_subtitle_subtitle_textview)).getText().toString();
    }

    private static boolean selected(View row) {
        // The same radio button id is read from every row, so it works for the miles, location and
        // "none" rows alike. Exactly one row is expected to be checked at a time.
        return ((CompoundButton) row.findViewById(R.id.list_item_filter_distance_collapsed_radiobutton)).isChecked();
    }

    /** Opens a row's own screen, taps one of its rows and comes back. */
    private void pickOnScreen(int row, int position) {
        mFilter.findViewById(row).performClick();
        // The row's click is expected to have started an activity. Its intent is kept so that the
        // result can later be matched to this request.
        Intent intent = shadowOf(mFilter).getNextStartedActivity();
        Activity screen = mRun.show(intent);
        ListView list = AppRun.find(screen.findViewById(android.R.id.content), ListView.class);
        // The adapter builds a fresh view for the position rather than reusing one on screen, so
        // the tap reaches the item's own listener or the list's item click.
        View item = list.getAdapter().getView(position, null, list);
        // The size rows take the tap themselves; the price list handles it as an item click.
        if (item.hasOnClickListeners()) {
            item.performClick();
        } else {
            list.performItemClick(item, position, 0);
        }
        screen.onBackPressed();
        // The result code and intent are read only after the back press, so they include whatever
        // the screen set while leaving. Passing the same intent lets the filter screen match the
        // reply to its request.
        shadowOf(mFilter).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        mRun.idle(100);
    }

    private AutoCompleteTextView pickupSelector() {
        // The "show all" row inflates the location row's layout too.
        return mFilter.findViewById(R.id.fragment_filter_location).findViewById(R.id.list_item_filter_location_pickup_selector);
    }

    /** Types into the pickup field and waits for the suggestions; the list drops down. */
    private AutoCompleteTextView typePickup(String text) {
        // Clicking the location row comes before the field gets focus and text.
        mFilter.findViewById(R.id.fragment_filter_location).performClick();
        AutoCompleteTextView pickup = pickupSelector();
        pickup.requestFocus();
        pickup.setText(text);
        // Half a second on the main looper lets the typed text's delayed work run before the
        // suggestion adapter is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        mRun.waitUntil("the suggestions", () -> pickup.getAdapter().getCount() > 0);
        // As AutoCompleteTextView does itself in a window on screen.
        pickup.showDropDown();
        return pickup;
    }

    @Test
    public void filtersAreSetByDistancePlacePriceAndSizeAndReset() throws Exception {
        // The miles row is chosen first. The place pick below must then clear it, since only one
        // row is checked at a time.
        View miles = mFilter.findViewById(R.id.fragment_filter_miles);
        miles.performClick();
        ((Spinner) miles.findViewById(R.id.list_item_filter_miles_spinner)).setSelection(1);
        assertTrue(selected(miles));

        AutoCompleteTextView pickup = typePickup("Round");
        // Taps the first suggestion in the drop-down list.
        ListView dropDown = ((ListPopupWindow) ReflectionHelpers.getField(pickup, "mPopup")).getListView();
        dropDown.performItemClick(dropDown.getAdapter().getView(0, null, dropDown), 0, 0);
        // The suggestion starting with "Round" is expected to fill the field with "Round Rock, TX"
        // once it is picked.
        mRun.waitUntil("the picked place", () -> pickup.getText().toString().equals("Round Rock, TX"));
        assertTrue(selected(mFilter.findViewById(R.id.fragment_filter_location)));
        assertFalse(selected(miles));

        // Position 2 of the price screen's list maps to the subtitle "$50 or more", and position 0
        // of the size screen maps to "Small".
        pickOnScreen(R.id.fragment_filter_price, 2);
        assertEquals("$50 or more", subtitle(R.id.fragment_filter_price));
        pickOnScreen(R.id.fragment_filter_size, 0);
        assertEquals("Small", subtitle(R.id.fragment_filter_size));

        Menu menu = ((Toolbar) mFilter.findViewById(R.id.action_bar)).getMenu();
        // The reset item has to be visible once filters are set, before it is run through the
        // menu.
        assertTrue(menu.findItem(R.id.fragment_filter_reset).isVisible());
        menu.performIdentifierAction(R.id.fragment_filter_reset, 0);
        assertEquals("Show all", subtitle(R.id.fragment_filter_price));
        assertEquals("Show all", subtitle(R.id.fragment_filter_size));
        // The pickup reference taken before the reset still points at the same field, so its empty
        // text shows that the reset cleared the place.
        assertEquals("", pickup.getText().toString());
        assertTrue(selected(mFilter.findViewById(R.id.fragment_filter_none)));
    }

    @Test
    public void aPlaceTypedButNotPickedIsFlagged() throws Exception {
        AutoCompleteTextView pickup = typePickup("Round");

        // Closing the drop-down without choosing a suggestion leaves text that matches no picked
        // place, which the field flags with the pickup error string.
        pickup.dismissDropDown();

        assertEquals(mFilter.getString(R.string.error_filter_pickup_location), pickup.getError().toString());
    }
}
