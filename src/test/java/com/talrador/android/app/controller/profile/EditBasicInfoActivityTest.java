/*
 * Robolectric tests of the basic info editor reached from the profile tab's address row, covering
 * the names, the middle-name checkbox, the date of birth and the address. The helpers open the
 * editor through Home, set EditText text directly, pick a date through the editor's
 * DatePickerDialog fragment and recreate the activity as a rotation would. Each saving test waits
 * for the editor to finish, then logs in again and reads /my_profile to check the stored fields.
 * anEmptyLastNameCannotBeSaved instead checks that the save button stays disabled.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job I3: change my name, address and date of birth. */
@RunWith(RobolectricTestRunner.class)
public class EditBasicInfoActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private EditBasicInfoActivity openEditor() throws Exception {
        ProfileTab.open(mRun, "driver@example.com", "Driver123!").row(ProfileListItemViewType.ADDRESS).performClick();
        // Home starts the editor when the row is tapped, so the activity it started is cast to the
        // editor.
        return (EditBasicInfoActivity) mRun.follow(mRun.shown(HomeActivity.class));
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the date of birth in the editor's date picker; month counts from 0, as DatePicker's does. */
    private void pickBirthDate(EditBasicInfoActivity edit, int year, int month, int day) {
        edit.findViewById(R.id.fragment_edit_basic_info_dob_spinner_edittext).performClick();
        // Idling lets the dialog fragment's transaction commit so the tag lookup below finds it.
        mRun.idle(100);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(EditBasicInfoFragment.DIALOG_TAG_DOB)).getDialog();
        // The month counts from 0, so 4 is the fifth month, which the tests expect as "05" in the
        // stored date.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Recreates the editor, as a configuration change (a rotation) does; returns the new one. */
    private EditBasicInfoActivity recreate(EditBasicInfoActivity edit) {
        edit.recreate();
        mRun.idle(200);
        // Scans the resumed activities for an editor other than the old instance, which is
        // excluded by identity.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof EditBasicInfoActivity && activity != edit) {
                return (EditBasicInfoActivity) activity;
            }
        }
        throw new AssertionError("the editor was not recreated");
    }

    @Test
    public void aNewNameAddressAndBirthDateAreSaved() throws Exception {
        EditBasicInfoActivity edit = openEditor();
        type(edit, R.id.fragment_edit_basic_info_first_name_edittext, "Danielle");
        ((CheckBox) edit.findViewById(R.id.fragment_edit_basic_info_middle_name_checkbox)).setChecked(false);
        type(edit, R.id.fragment_edit_basic_info_middle_name_edittext, "Jo");
        type(edit, R.id.fragment_edit_basic_info_last_name_edittext, "Drivers");

        // The date of birth from the date picker.
        pickBirthDate(edit, 1988, 4, 20);

        // The address from the location picker: the place where the device is.
        edit.findViewById(R.id.fragment_edit_basic_info_address_edittext).performClick();
        // Tapping the address field starts the location picker for a result, and the test shows
        // that intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        LocationPickerActivity locations = (LocationPickerActivity) mRun.show(pick.intent);
        ListView list = locations.findViewById(R.id.fragment_location_picker_listview);
        // Waits until the list has rows and at least one of them shows text, meaning the device
        // location has resolved.
        mRun.waitUntil("the current location", () -> list.getCount() > 0 && AppRun.texts(list).size() > 0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // The picker's result code and data are passed back to the editor explicitly.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
        type(edit, R.id.fragment_edit_basic_info_apt_edittext, "4B");
        // The address text is captured after the result arrives, to be compared later with the
        // stored parts.
        String address = ((EditText) edit.findViewById(R.id.fragment_edit_basic_info_address_edittext)).getText().toString();

        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);

        assertEquals(edit.getString(R.string.profile_update_success_toast), ShadowToast.getTextOfLatestToast());
        String token = mRun.login("driver@example.com", "Driver123!");
        JsonObject profile = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        assertEquals("Danielle", profile.get("first_name").getAsString());
        assertEquals("Jo", profile.get("middle_name").getAsString());
        assertEquals("Drivers", profile.get("last_name").getAsString());
        // Only the first ten characters, the date part of the stored value, are compared.
        assertEquals("1988-05-20", profile.get("date_of_birth").getAsString().substring(0, 10));
        JsonObject held = profile.getAsJsonObject("preferred_address");
        // The stored parts are joined as "street, city, state zip" and must equal the text the
        // editor showed.
        assertEquals(address, held.get("street").getAsString() + ", " + held.get("city").getAsString() + ", "
                + held.get("state").getAsString() + " " + held.get("zip").getAsString());
        assertEquals("4B", held.get("apt_number").getAsString());
    }

    @Test
    public void aBirthDatePickedBeforeARotationIsSaved() throws Exception {
        EditBasicInfoActivity edit = openEditor();
        pickBirthDate(edit, 1988, 4, 20);

        // The date picked before recreation has to survive into the new editor without being
        // picked again.
        EditBasicInfoActivity rotated = recreate(edit);
        rotated.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", rotated::isFinishing);

        String token = mRun.login("driver@example.com", "Driver123!");
        JsonObject profile = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        assertEquals("1988-05-20", profile.get("date_of_birth").getAsString().substring(0, 10));
    }

    @Test
    public void noneRemovesTheMiddleName() throws Exception {
        String token = mRun.login("driver@example.com", "Driver123!");
        // Stores a middle name first, so the test has one to remove.
        mRun.api("PATCH", "/my_profile", token, 0, "{\"profile\":{\"middle_name\":\"Jo\"}}");
        ProfileTab tab = ProfileTab.open(mRun, "driver@example.com", "Driver123!");
        tab.row(ProfileListItemViewType.ADDRESS).performClick();
        EditBasicInfoActivity edit = (EditBasicInfoActivity) mRun.follow(mRun.shown(HomeActivity.class));
        ((CheckBox) edit.findViewById(R.id.fragment_edit_basic_info_middle_name_checkbox)).setChecked(true);
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);

        JsonObject profile = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        // The removed middle name is stored as an empty string.
        assertEquals("", profile.get("middle_name").getAsString());
        tab.row(ProfileListItemViewType.ADDRESS).performClick();
        EditBasicInfoActivity again = (EditBasicInfoActivity) mRun.follow(mRun.shown(HomeActivity.class));
        // On reopening, an empty stored middle name shows the box checked.
        assertTrue(((CheckBox) again.findViewById(R.id.fragment_edit_basic_info_middle_name_checkbox)).isChecked());
    }

    @Test
    public void anEmptyLastNameCannotBeSaved() throws Exception {
        EditBasicInfoActivity edit = openEditor();

        type(edit, R.id.fragment_edit_basic_info_last_name_edittext, "");
        mRun.idle(100);

        // The save button stays disabled with an empty last name, so no click is needed.
        assertFalse(edit.findViewById(R.id.edit_form_action_bar_save_button).isEnabled());
    }
}
