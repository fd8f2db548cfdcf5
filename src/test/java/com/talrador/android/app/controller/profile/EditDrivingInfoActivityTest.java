/*
 * Robolectric test of the vehicle editor reached from the profile tab's vehicles row. It picks a
 * type and a colour from two auto-complete drop-downs and saves. It then checks the success toast,
 * the colour-then-type text on the profile row, and the vehicle stored in /my_profile.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job I4: change my vehicle. */
@RunWith(RobolectricTestRunner.class)
public class EditDrivingInfoActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Opens the drop-down and picks the item with this label. */
    private void pick(AutoCompleteTextView spinner, String label) {
        spinner.performClick();
        mRun.idle(100); // the drop-down's items arrive from its filter
        // Items are compared to the label with equals, so only an exact match is picked;
        // setListSelection and performCompletion then commit it as a tap would. If no item
        // matches, the test fails with the missing label.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.setListSelection(i);
                spinner.performCompletion();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void aNewTypeAndColourAreSavedAndShownOnTheProfile() throws Exception {
        ProfileTab tab = ProfileTab.open(mRun, "driver@example.com", "Driver123!");
        tab.row(ProfileListItemViewType.VEHICLES).performClick();
        EditDrivingInfoActivity edit = (EditDrivingInfoActivity) mRun.follow(mRun.shown(HomeActivity.class));

        pick(edit.findViewById(R.id.fragment_edit_driving_info_vehicle_type_betterspinner), "Cargo Van");
        pick(edit.findViewById(R.id.fragment_edit_driving_info_vehicle_color_betterspinner), "Silver");
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);

        assertEquals(edit.getString(R.string.profile_update_success_toast), ShadowToast.getTextOfLatestToast());
        // The profile row shows the colour before the type.
        assertTrue(AppRun.texts(tab.row(ProfileListItemViewType.VEHICLES)).contains("Silver Cargo Van"));
        String token = mRun.login("driver@example.com", "Driver123!");
        JsonObject vehicle = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // Labels are stored as lowercase keys with underscores, so "Cargo Van" is saved as
        // "cargo_van" and "Silver" as "silver".
        assertEquals("cargo_van", vehicle.get("category").getAsString());
        assertEquals("silver", vehicle.get("color").getAsString());
    }
}
