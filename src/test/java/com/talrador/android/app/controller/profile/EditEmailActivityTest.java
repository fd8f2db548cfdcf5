/*
 * Drives the profile's email editor under Robolectric. Each test opens the seeded sender's PROFILE
 * tab, taps the EMAIL row and follows the launch from HomeActivity into EditEmailActivity. One
 * test saves a new address and checks the toast, the refreshed row and a login with that address.
 * The other checks that an address with no domain leaves Save disabled. A fresh AppRun is started
 * for each test and stopped after it.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Job I5: change my email. */
@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    private AppRun mRun;
    /**
     * Set by openEditor and kept so the success test can read the EMAIL row again after the editor
     * has closed; it is null until openEditor runs.
     */
    private ProfileTab mTab;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private EditEmailActivity openEditor() throws Exception {
        mTab = ProfileTab.open(mRun, "sender@example.com", "Sender123!");
        mTab.row(ProfileListItemViewType.EMAIL).performClick();
        return (EditEmailActivity) mRun.follow(mRun.shown(HomeActivity.class));
    }

    @Test
    public void theNewEmailIsSavedAndLogsIn() throws Exception {
        EditEmailActivity edit = openEditor();

        ((EditText) edit.findViewById(R.id.fragment_edit_email_edittext)).setText("sam.sender@example.com");
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        // Saving goes through a request, so the assertions below wait for the editor to finish
        // instead of racing it.
        mRun.waitUntil("the editor to close", edit::isFinishing);

        assertEquals(edit.getString(R.string.profile_update_success_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(mTab.row(ProfileListItemViewType.EMAIL)).contains("sam.sender@example.com"));
        // Final check: the test expects the server to accept the changed address with the
        // unchanged password.
        mRun.login("sam.sender@example.com", "Sender123!");
    }

    @Test
    public void anAddressWithoutADomainCannotBeSaved() throws Exception {
        EditEmailActivity edit = openEditor();

        ((EditText) edit.findViewById(R.id.fragment_edit_email_edittext)).setText("sam.sender");
        // Gives the field's validation time to run before the button state is read.
        mRun.idle(100);

        assertFalse(edit.findViewById(R.id.edit_form_action_bar_save_button).isEnabled());
    }
}
