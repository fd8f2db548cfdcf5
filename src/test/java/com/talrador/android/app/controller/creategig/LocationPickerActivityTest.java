/*
 * Tests the location picker under Robolectric with AppRun, which starts, logs in and launches the
 * app before each test. One test picks the current location offered in the list. One searches an
 * address and confirms it by hand on the check screen. One enters an address the server refuses,
 * which leaves the check screen open with a dialog. Robolectric does not run started activities,
 * so findAddress keeps the picker's outgoing intent in mFindIntent and shows it. The hand-check
 * test later hands the check screen's result back to the picker through that same intent. picked
 * reads the NamedLocation from the picker's result.
 */
package com.talrador.android.app.controller.creategig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job D3: pick an address in the location picker (the current location; a search, as the
 * create-gig wizard does) and check one by hand (AddressValidationActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        mRun.loggedIn("sender@example.com", "Sender123!");
        mRun.launch();
    }

    @After
    public void tearDown() {
        // Each test gets its own AppRun from setUp; this ends it.
        mRun.stop();
    }

    @Test
    public void theAddressOfTheCurrentLocationIsOfferedAndPicked() {
        Activity picker = mRun.show(LocationPickerActivity.newIntent(mRun.app, LocationType.PICKUP, false));
        ListView list = picker.findViewById(R.id.fragment_location_picker_listview);
        // The device is at AppRun's location downtown, by the Capitol.
        mRun.waitUntil("the current location", () -> AppRun.texts(list).contains("Texas State Capitol, Downtown"));

        AppRun.tapText(list, "Texas State Capitol, Downtown");

        // Tapping a row finishes the picker at once, with no wait needed.
        assertTrue(picker.isFinishing());
        // The row's label and the street stored in the result differ; the result carries the
        // street address.
        assertEquals("1100 Congress Ave", picked(picker).getStreet());
    }

    @Test
    public void anAddressCheckedByHandIsPicked() {
        Activity picker = mRun.show(LocationPickerActivity.newIntent(mRun.app, LocationType.DELIVERY, false));
        Activity check = findAddress(picker, "2222 Guadalupe");
        // The text typed in the picker is carried over into the check screen's street field.
        assertEquals("2222 Guadalupe", text(check, R.id.fragment_address_validation_street_edittext));

        fillAddress(check, "2222 Guadalupe St", "Austin", "TX", "78705");
        shadowOf(check).clickMenuItem(R.id.fragment_address_validation_done);
        mRun.waitUntil("the checked address", check::isFinishing);
        // Robolectric does not return results between activities, so the check screen's code and
        // intent are fed to the picker as the answer to mFindIntent.
        shadowOf(picker).receiveResult(mFindIntent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        mRun.idle(100);

        assertTrue(picker.isFinishing());
        NamedLocation location = picked(picker);
        assertEquals("2222 Guadalupe St", location.getStreet());
        assertEquals("78705", location.getZip());
        // The latitude is compared within 1e-6. It does not come from anything typed, so it shows
        // the address was resolved to a point.
        assertEquals(30.2853, location.toLatLng().latitude, 1e-6);
    }

    @Test
    public void anAddressTheServerCannotFindIsRefusedWithADialog() {
        Activity picker = mRun.show(LocationPickerActivity.newIntent(mRun.app, LocationType.DELIVERY, false));
        Activity check = findAddress(picker, "9999 Nowhere Rd");

        fillAddress(check, "9999 Nowhere Rd", "Austin", "TX", "78705");
        shadowOf(check).clickMenuItem(R.id.fragment_address_validation_done);
        // The refusal arrives asynchronously, so the test waits until the dialog fragment with
        // this tag exists.
        mRun.waitUntil("the answer", () -> ((FragmentActivity) check).getSupportFragmentManager()
                .findFragmentByTag("AddressValidationFragment.AddressNotValidDialog") != null);

        // A refused address keeps the check screen open, so the user can correct it.
        assertFalse(check.isFinishing());
        assertTrue(((AlertDialogFragment) ((FragmentActivity) check).getSupportFragmentManager()
                .findFragmentByTag("AddressValidationFragment.AddressNotValidDialog")).getDialog().isShowing());
    }

    /**
     * Set by findAddress and null until it runs; the hand-check test reads it after calling
     * findAddress.
     */
    private Intent mFindIntent;

    /** Types the address in the picker and taps "Find this address"; shows the check screen. */
    private Activity findAddress(Activity picker, String typed) {
        ((EditText) picker.findViewById(R.id.fragment_location_picker_edittext)).setText(typed);
        // Idling lets the typed text be handled before the find button is pressed.
        mRun.idle(100);
        picker.findViewById(R.id.fragment_location_picker_find_address_button).performClick();
        mFindIntent = shadowOf(picker).getNextStartedActivity();
        return mRun.show(mFindIntent);
    }

    /** Fills the check screen's fields and waits, as the user does, until Done shows. */
    private void fillAddress(Activity check, String street, String city, String state, String zip) {
        ((EditText) check.findViewById(R.id.fragment_address_validation_street_edittext)).setText(street);
        ((EditText) check.findViewById(R.id.fragment_address_validation_city_edittext)).setText(city);
        ((EditText) check.findViewById(R.id.fragment_address_validation_state_edittext)).setText(state);
        ((EditText) check.findViewById(R.id.fragment_address_validation_zip_edittext)).setText(zip);
        // Done only shows in the options menu after the fields are handled, so the menu item is
        // awaited before it is clicked.
        mRun.waitWithClock("Done", () -> shadowOf(check).getOptionsMenu().findItem(R.id.fragment_address_validation_done).isVisible());
    }

    private static NamedLocation picked(Activity picker) {
        // getResultIntent is null if no result was set, so this only works once the picker has
        // finished with a location.
        return (NamedLocation) shadowOf(picker).getResultIntent().getExtras().get(LocationPickerFragment.EXTRA_LOCATION);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
