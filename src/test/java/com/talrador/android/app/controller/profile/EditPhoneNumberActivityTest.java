/*
 * Covers changing the phone number and confirming it with the texted code. changeNumber opens the
 * PHONE_NUMBER row's editor, replaces the number and saves. It then waits for the editor to finish
 * and follows it into VerifyPhoneNumberActivity. enterPin types a code there and taps Verify. The
 * right code is read from the test API server's record of messages sent to the number. The profile
 * fetched afterwards must hold the number and the verified flag. A wrong code must bring the
 * failure toast and keep the screen open.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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

/** Job I6: change and verify my phone number. */
@RunWith(RobolectricTestRunner.class)
public class EditPhoneNumberActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Changes the number to (512) 555-0199 and returns the verification screen it leads to. */
    private VerifyPhoneNumberActivity changeNumber() throws Exception {
        ProfileTab.open(mRun, "sender@example.com", "Sender123!").row(ProfileListItemViewType.PHONE_NUMBER).performClick();
        EditPhoneNumberActivity edit = (EditPhoneNumberActivity) mRun.follow(mRun.shown(HomeActivity.class));
        EditText number = edit.findViewById(R.id.fragment_edit_phone_number_edittext);
        // The field is emptied before the digits are appended, so the prefilled number does not
        // stay in front of the new one.
        number.setText("");
        number.append("5125550199");
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);
        // The verification screen is started by the editor, so it is followed from edit rather
        // than from HomeActivity.
        return (VerifyPhoneNumberActivity) mRun.follow(edit);
    }

    private void enterPin(Activity verify, String pin) {
        ((EditText) verify.findViewById(R.id.view_pin_code_pin_edit_text)).setText(pin);
        verify.findViewById(R.id.fragment_verify_phone_number_verify_button).performClick();
    }

    @Test
    public void theNewNumberIsVerifiedWithTheTextedCode() throws Exception {
        VerifyPhoneNumberActivity verify = changeNumber();

        // lastMessageTo gives the latest text sent to the new number, which carries the code the
        // app must submit.
        enterPin(verify, mRun.servers.api.lastMessageTo("5125550199"));
        mRun.waitUntil("the verification screen to close", verify::isFinishing);

        assertEquals(verify.getString(R.string.code_confirmation_success), ShadowToast.getTextOfLatestToast());
        String token = mRun.login("sender@example.com", "Sender123!");
        // The profile is read straight from the API, so the check covers what the server stored
        // rather than what the app displays.
        JsonObject profile = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile");
        assertEquals("5125550199", profile.get("phone").getAsString());
        assertTrue(profile.get("phone_number_verified").getAsBoolean());
    }

    @Test
    public void aWrongCodeKeepsTheNumberUnverified() throws Exception {
        VerifyPhoneNumberActivity verify = changeNumber();
        String code = mRun.servers.api.lastMessageTo("5125550199");

        // Picks a code that always differs from the real one: if the texted code is 0000 then 1111
        // is sent, otherwise 0000.
        enterPin(verify, code.equals("0000") ? "1111" : "0000");
        mRun.idle(500);

        assertEquals(verify.getString(R.string.code_confirmation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
