/*
 * Covers requesting a password reset and setting a new password with the emailed code, typed in or
 * delivered through the reset link. openForgotPassword goes from the profile tab to the login
 * screen and on to "forgot password". requestReset submits an email and returns the
 * ResetPasswordActivity that follows. The last message the API holds for that address is used as
 * the reset code. type fills fields by index and idles past the screens' one-second validation
 * pause, so buttons are enabled before they are clicked.
 */
package com.talrador.android.app.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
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

import java.time.Duration;

/** Jobs A4 (request a password reset) and A5 (set a new password with the code, also from the link). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** From the profile tab to the login screen, then "forgot password". */
    private ForgotPasswordActivity openForgotPassword() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        // The 200 ms idle lets the profile tab show its login button before it is clicked.
        mRun.idle(200);
        home.findViewById(R.id.fragment_empty_tab_login_button).performClick();
        LoginActivity login = (LoginActivity) mRun.follow(home);
        login.findViewById(R.id.fragment_login_forgot_password_button).performClick();
        return (ForgotPasswordActivity) mRun.follow(login);
    }

    /** Types into the fields and pauses, as the screens validate a second after typing. */
    private void type(android.app.Activity screen, int[] fields, String... texts) {
        // fields and texts are paired by index, so texts needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(texts[i]);
        }
        // 1100 ms is just past the one-second pause after typing, so validation has run before the
        // test checks or clicks a button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private ResetPasswordActivity requestReset(String email) {
        ForgotPasswordActivity forgot = openForgotPassword();
        type(forgot, new int[] {R.id.fragment_forgot_password_edittext}, email);
        // A valid email must enable the button, which checks the field's validation before the
        // request is sent.
        assertTrue(forgot.findViewById(R.id.fragment_forgot_password_button).isEnabled());
        forgot.findViewById(R.id.fragment_forgot_password_button).performClick();
        // The forgot-password screen finishes only after the request succeeds, so its finishing
        // shows the reset screen has been started.
        mRun.waitUntil("the reset screen", forgot::isFinishing);
        return (ResetPasswordActivity) mRun.follow(forgot);
    }

    /**
     * Fields are listed as temporary code, new password, confirmation, the order that type's texts
     * must follow.
     */
    private static final int[] RESET_FIELDS = {R.id.fragment_reset_password_temporary_password_edittext,
            R.id.fragment_reset_password_new_password_edittext, R.id.fragment_reset_password_confirm_new_password_edittext};

    @Test
    public void requestingAResetEmailsACodeAndOpensTheResetScreen() throws Exception {
        ResetPasswordActivity reset = requestReset("sender@example.com");

        assertEquals(reset.getString(R.string.forgot_password_success_message), ShadowToast.getTextOfLatestToast());
        // A message must have been sent to the address for the reset to be real, not just shown on
        // screen.
        assertNotNull(mRun.servers.api.lastMessageTo("sender@example.com"));
        assertTrue(reset.findViewById(R.id.fragment_reset_password_save_button).isShown());
    }

    @Test
    public void anEmailWithoutAnAccountIsRefused() throws Exception {
        ForgotPasswordActivity forgot = openForgotPassword();
        type(forgot, new int[] {R.id.fragment_forgot_password_edittext}, "nobody@example.com");
        forgot.findViewById(R.id.fragment_forgot_password_button).performClick();
        // Any toast ends the wait. The exact text is checked on the next line.
        mRun.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(forgot.getString(R.string.forgot_password_failure_message), ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void theEmailedCodeSetsTheNewPassword() throws Exception {
        ResetPasswordActivity reset = requestReset("sender@example.com");
        // The last message sent to the address goes straight into the temporary-password field as
        // the code.
        type(reset, RESET_FIELDS, mRun.servers.api.lastMessageTo("sender@example.com"), "NewPass123!", "NewPass123!");
        assertTrue(reset.findViewById(R.id.fragment_reset_password_save_button).isEnabled());
        reset.findViewById(R.id.fragment_reset_password_save_button).performClick();

        mRun.waitUntil("the reset screen to close", reset::isFinishing);
        assertEquals(reset.getString(R.string.forgot_password_change_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it.
        assertNotNull(mRun.login("sender@example.com", "NewPass123!"));
    }

    @Test
    public void theResetLinkBringsTheCode() throws Exception {
        requestReset("sender@example.com");
        String code = mRun.servers.api.lastMessageTo("sender@example.com");

        // The user opens the link of the reset e-mail; the system picks the screen by the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("talrador://reset-password/" + code));
        // Resolving through the package manager picks the activity the manifest declares for this
        // link. Setting its class name makes show start that activity.
        ResolveInfo handler = mRun.app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        ResetPasswordActivity reset = (ResetPasswordActivity) mRun.show(link);

        // The code from the link's path must already fill the temporary-password field, so only
        // the two new-password fields are typed.
        assertEquals(code, ((EditText) reset.findViewById(R.id.fragment_reset_password_temporary_password_edittext)).getText().toString());
        type(reset, new int[] {RESET_FIELDS[1], RESET_FIELDS[2]}, "LinkPass123!", "LinkPass123!");
        reset.findViewById(R.id.fragment_reset_password_save_button).performClick();
        mRun.waitUntil("the reset screen to close", reset::isFinishing);
        assertNotNull(mRun.login("sender@example.com", "LinkPass123!"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        ResetPasswordActivity reset = requestReset("sender@example.com");
        // The code typed here is not the one that was emailed.
        type(reset, RESET_FIELDS, "000000x", "NewPass123!", "NewPass123!");
        reset.findViewById(R.id.fragment_reset_password_save_button).performClick();
        mRun.waitUntil("the refusal", () -> reset.getString(R.string.forgot_password_change_incorrect).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(reset.isFinishing());
        // The old password still works, so a refused code leaves the account unchanged.
        assertNotNull(mRun.login("sender@example.com", "Sender123!"));
    }
}
