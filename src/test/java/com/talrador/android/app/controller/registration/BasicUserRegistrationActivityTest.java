/*
 * Walks a visitor through the sign-up wizard's three steps (the form, the texted phone code and
 * the selfie). It checks both the screens and the account the API server ends up holding.
 * openSignup reaches the form from Home's profile tab, and signUp fills and sends it and waits for
 * step 1. Each later helper builds on these, so the code and selfie tests replay the whole earlier
 * path. The form validates on a delay, which pause waits out on the main looper's clock; profileOf
 * logs in through the API to read what the server stored.
 */
package com.talrador.android.app.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.ErrorDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs A6 (sign up for a basic account), A7 (confirm the phone with the SMS code, and resend it) and A8 (add a selfie). */
@RunWith(RobolectricTestRunner.class)
public class BasicUserRegistrationActivityTest {

    /**
     * Also the key for lastMessageTo, which gives the code texted to this number; the code step's
     * subtitle shows it formatted, containing 555-0188.
     */
    private static final String PHONE = "5125550188";

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** From the profile tab of a visitor to the sign-up form. */
    private BasicUserRegistrationActivity openSignup() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        // Lets the tab switch settle before the sign-up button in the empty profile tab is tapped.
        mRun.idle(200);
        home.findViewById(R.id.fragment_empty_tab_signup_button).performClick();
        return (BasicUserRegistrationActivity) mRun.follow(home);
    }

    private void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Lets the form validate, as it does a second after the typing stops. */
    private void pause() {
        // 1100 ms runs past the one-second delay before validation; the extra idle lets work
        // posted by the validation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        mRun.idle(300);
    }

    /** The wizard step on screen. */
    private int step(Activity screen) {
        // 0 is the form, 1 the phone code and 2 the selfie, as the waits in this class use them.
        return ((ViewPager) screen.findViewById(R.id.wizard_viewpager)).getCurrentItem();
    }

    private Button next(Activity screen) {
        return screen.findViewById(R.id.wizard_next);
    }

    private void fillSignup(BasicUserRegistrationActivity signup, String password) {
        type(signup, R.id.fragment_signup_firstname_edittext, "Nora");
        type(signup, R.id.fragment_signup_lastname_edittext, "Newcomer");
        type(signup, R.id.fragment_signup_email_edittext, "nora@example.com");
        type(signup, R.id.fragment_signup_password_edittext, password);
        type(signup, R.id.fragment_signup_number, PHONE);
        // The Next button's state means something only after this pause, since validation runs
        // after it.
        pause();
    }

    /** A6: the form is sent and the wizard moves on to the phone code. */
    private BasicUserRegistrationActivity signUp() {
        BasicUserRegistrationActivity signup = openSignup();
        fillSignup(signup, "Nora2024!");
        assertTrue(next(signup).isEnabled());
        next(signup).performClick();
        // Step 1 is reached only after the server accepts the form, so this wait covers the
        // request.
        mRun.waitUntil("the phone code step", () -> step(signup) == 1);
        return signup;
    }

    private void enterCode(BasicUserRegistrationActivity signup, String code) {
        type(signup, R.id.view_pin_code_pin_edit_text, code);
        // The wait keeps the click from landing while Next is still disabled.
        mRun.waitUntil("the code to be checked", () -> next(signup).isEnabled());
        next(signup).performClick();
    }

    private JsonObject profileOf(String email, String password) throws Exception {
        // Each call logs in through the API again, so the profile is read as the server holds it
        // at that moment.
        return mRun.api("GET", "/my_profile", mRun.login(email, password), 0, null).getAsJsonObject().getAsJsonObject("profile");
    }

    @Test
    public void signingUpCreatesTheAccountAndTextsACode() throws Exception {
        BasicUserRegistrationActivity signup = signUp();

        JsonObject profile = profileOf("nora@example.com", "Nora2024!");
        assertEquals("Newcomer", profile.get("last_name").getAsString());
        // The account already exists before the phone is confirmed, with this flag still false.
        assertFalse(profile.get("phone_number_verified").getAsBoolean());
        String subtitle = ((TextView) signup.findViewById(R.id.fragment_code_confirmation_subtitle_textview)).getText().toString();
        assertTrue(subtitle, subtitle.startsWith("Enter the 4-digit code we sent to ") && subtitle.contains("555-0188"));
        // A message to the number shows the code was texted at sign-up.
        assertTrue(mRun.servers.api.lastMessageTo(PHONE) != null);
    }

    @Test
    public void aPasswordWithoutADigitKeepsTheFormFromBeingSent() {
        BasicUserRegistrationActivity signup = openSignup();
        fillSignup(signup, "NoDigitsHere");

        // A password with no digit fails validation: Next stays disabled and the password field
        // shows the rule's text as its error.
        assertFalse(next(signup).isEnabled());
        assertEquals(signup.getString(R.string.password_rule_missing_digit),
                String.valueOf(((EditText) signup.findViewById(R.id.fragment_signup_password_edittext)).getError()));
    }

    @Test
    public void theTextedCodeConfirmsThePhone() throws Exception {
        BasicUserRegistrationActivity signup = signUp();
        // The code comes from the server's outbox, so the test never needs to know its value.
        enterCode(signup, mRun.servers.api.lastMessageTo(PHONE));

        mRun.waitUntil("the selfie step", () -> step(signup) == 2);
        assertTrue(profileOf("nora@example.com", "Nora2024!").get("phone_number_verified").getAsBoolean());
    }

    @Test
    public void aResentCodeConfirmsThePhone() throws Exception {
        BasicUserRegistrationActivity signup = signUp();
        TextView resend = signup.findViewById(R.id.view_pin_code_confirm_resend_button);
        resend.performClick();
        // One second of main-looper time passes before the button is read; it must then be
        // disabled and show 60 in the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(resend.isEnabled());
        assertEquals(signup.getString(R.string.mobile_number_resend_countdown, "60"), resend.getText().toString());
        mRun.idle(300);
        // lastMessageTo now gives the resent code, the latest text to the number.
        enterCode(signup, mRun.servers.api.lastMessageTo(PHONE));
        mRun.waitUntil("the selfie step", () -> step(signup) == 2);
    }

    @Test
    public void aWrongCodeIsRefusedAndClearsThePin() throws Exception {
        BasicUserRegistrationActivity signup = signUp();
        String code = mRun.servers.api.lastMessageTo(PHONE);
        // Any code but the texted one is wrong: 0000 is used unless that is the real code, in
        // which case 1111 is used.
        enterCode(signup, code.equals("0000") ? "1111" : "0000");

        mRun.waitUntil("the error", () -> signup.getSupportFragmentManager().findFragmentByTag("error") instanceof ErrorDialogFragment);
        // A refused code empties the pin field and leaves the phone unconfirmed on the server.
        assertEquals("", ((EditText) signup.findViewById(R.id.view_pin_code_pin_edit_text)).getText().toString());
        assertFalse(profileOf("nora@example.com", "Nora2024!").get("phone_number_verified").getAsBoolean());
    }

    @Test
    public void aSelfieFromTheCameraBecomesTheAvatar() throws Exception {
        BasicUserRegistrationActivity signup = signUp();
        enterCode(signup, mRun.servers.api.lastMessageTo(PHONE));
        mRun.waitUntil("the selfie step", () -> step(signup) == 2);
        // Next stays disabled on the selfie step until a photo is taken.
        assertFalse(next(signup).isEnabled());

        // The user picks the camera in the chooser and takes the photo: the camera writes it where
        // the app asked.
        signup.findViewById(R.id.fragment_take_selfie_container).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(signup).getNextStartedActivityForResult();
        // The chooser carries the camera intent as its first initial intent; its EXTRA_OUTPUT Uri
        // names the file the app reads afterwards.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's last path segment is used: the test writes the photo under the app's
        // pictures directory with that name, as a camera app would.
        File photo = new File(mRun.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The result has no data intent, so the app must find the photo at the output Uri it
        // chose.
        shadowOf(signup).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        mRun.waitUntil("the photo to be taken", () -> next(signup).isEnabled());
        next(signup).performClick();

        mRun.waitUntil("the sign-up to end", signup::isFinishing);
        // Ending the wizard starts Home on its profile tab, passed as the serializable
        // SELECTED_TAB extra.
        assertEquals(HomeActivity.TabType.PROFILE, shadowOf(signup).getNextStartedActivity()
                .getSerializableExtra("HomeActivity.SELECTED_TAB"));
        // has_avatar is true only if the photo reached the server.
        assertTrue(profileOf("nora@example.com", "Nora2024!").get("has_avatar").getAsBoolean());
    }

    @Test
    public void theSelfieCanBeSkipped() throws Exception {
        BasicUserRegistrationActivity signup = signUp();
        enterCode(signup, mRun.servers.api.lastMessageTo(PHONE));
        mRun.waitUntil("the selfie step", () -> step(signup) == 2);

        View skip = signup.findViewById(R.id.activity_basic_registration_skip);
        assertTrue(skip.isShown());
        skip.performClick();
        // Skipping finishes the wizard at once, without waiting on the server.
        assertTrue(signup.isFinishing());
        HomeActivity home = (HomeActivity) mRun.follow(signup);
        View content = home.findViewById(android.R.id.content);
        // The bio text appears only after Home loads the new profile, so it is polled for.
        mRun.waitUntil("the new profile", () -> AppRun.texts(content).contains("Nora has not written a bio yet."));
    }
}
