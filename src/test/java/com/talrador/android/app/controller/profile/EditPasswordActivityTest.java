/*
 * Exercises the password editor reached from the PROFILE tab's RESET_PASSWORD row. changePassword
 * opens the editor for the seeded sender, fills the current-password field, puts the same new
 * value in both the new and confirm fields, and taps Save. It leaves the outcome to each test. A
 * correct current password must close the editor with the success toast and let the new password
 * log in. A wrong one must keep the editor open, put the error on the current-password field and
 * leave the old password working.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job I7: change my password. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /**
     * Returns the editor right after the Save tap, before any answer arrives, so each caller
     * decides whether to wait for it to finish or to idle and inspect errors.
     */
    private EditPasswordActivity changePassword(String current, String next) throws Exception {
        ProfileTab.open(mRun, "sender@example.com", "Sender123!").row(ProfileListItemViewType.RESET_PASSWORD).performClick();
        EditPasswordActivity edit = (EditPasswordActivity) mRun.follow(mRun.shown(HomeActivity.class));
        type(edit, R.id.fragment_edit_password_current_password_edittext, current);
        type(edit, R.id.fragment_edit_password_new_password_edittext, next);
        type(edit, R.id.fragment_edit_password_confirm_new_password_edittext, next);
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        return edit;
    }

    /**
     * Replaces the whole text of the view with this id, which must be an EditText or the cast
     * throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        EditPasswordActivity edit = changePassword("Sender123!", "Sender456!");
        mRun.waitUntil("the editor to close", edit::isFinishing);

        assertEquals(edit.getString(R.string.fragment_edit_password_password_change_success), ShadowToast.getTextOfLatestToast());
        mRun.login("sender@example.com", "Sender456!");
    }

    @Test
    public void aWrongCurrentPasswordIsMarkedOnItsField() throws Exception {
        EditPasswordActivity edit = changePassword("Wrong123!", "Sender456!");
        // No finish is expected here, so a fixed 500 ms idle stands in for waitUntil and gives the
        // rejected request time to come back.
        mRun.idle(500);

        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.invalid_current_password),
                ((EditText) edit.findViewById(R.id.fragment_edit_password_current_password_edittext)).getError().toString());
        // A successful login with the old password shows that the failed attempt changed nothing
        // on the server.
        mRun.login("sender@example.com", "Sender123!");
    }
}
