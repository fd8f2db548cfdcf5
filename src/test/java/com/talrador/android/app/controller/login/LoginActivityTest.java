/*
 * Covers logging in with email and password and logging in or signing up through Facebook, with
 * Facebook's own screens played by the test. ShadowGraphRequest replaces GraphRequest.executeAsync
 * and answers with the profile in its static sMe. signInWithFacebook sets sMe and builds an access
 * token, and handBackFacebookResult hands a result back to the screen that started
 * FacebookActivity. So sMe has to be set before the app asks Graph for the user's profile. Other
 * tests cover field validation, a wrong password, a locked account and an email that belongs to a
 * Facebook account.
 */
package com.talrador.android.app.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.FacebookUtils;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.HttpURLConnection;
import java.time.Duration;

/** Jobs A2 (log in with email and password) and A3 (log in or sign up with Facebook). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginActivityTest.ShadowGraphRequest.class)
public class LoginActivityTest {

    /** Facebook's Graph API, which is not here: answers the "me" request for the signed-in Facebook user. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Shared by every GraphRequest in the run. It must be set before executeAsync runs, since
         * sMe.toString() is called on it.
         */
        static JSONObject sMe;

        @RealObject
        private GraphRequest mRequest;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // GraphResponse is built by reflection from the request, a null connection and sMe as
            // both raw text and JSON, matching a constructor with these four parameter types.
            GraphResponse response = ReflectionHelpers.callConstructor(GraphResponse.class,
                    ClassParameter.from(GraphRequest.class, mRequest),
                    ClassParameter.from(HttpURLConnection.class, null),
                    ClassParameter.from(String.class, sMe.toString()),
                    ClassParameter.from(JSONObject.class, sMe));
            // The callback is posted to the main looper instead of run at once, so it reaches the
            // app asynchronously, as after a network call. The null return means no async task is
            // handed back to the caller.
            new Handler(Looper.getMainLooper()).post(() -> mRequest.getCallback().onCompleted(response));
            return null;
        }
    }

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** Opens the login screen from the profile tab, as a visitor does. */
    private LoginActivity openLoginFromProfileTab() {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        home.findViewById(R.id.activity_home_tab_bar_profile).performClick();
        // The 200 ms idle lets the profile tab show its login button before it is clicked.
        mRun.idle(200);
        home.findViewById(R.id.fragment_empty_tab_login_button).performClick();
        return (LoginActivity) mRun.follow(home);
    }

    private void type(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.fragment_login_email_text)).setText(email);
        ((EditText) login.findViewById(R.id.fragment_login_password_text)).setText(password);
        // The fields are validated once the typing pauses for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Plays Facebook's sign-in, which is not here: the Facebook screen the app started hands back
     * a token for this Facebook user, whose profile the Graph API then gives.
     */
    private void signInWithFacebook(Activity host, String id, String firstName, String email) throws Exception {
        // The token's string is "fb-token-" plus the user id, for example "fb-token-10000000001".
        // It carries the app's Facebook id and FacebookUtils.PERMISSION_ALL.
        AccessToken token = new AccessToken("fb-token-" + id, FacebookSdk.getApplicationId(), id,
                FacebookUtils.PERMISSION_ALL, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        ShadowGraphRequest.sMe = new JSONObject().put("id", id).put("first_name", firstName).put("email", email);
        // createTokenResult is the factory that turns the token into a successful sign-in result.
        handBackFacebookResult(host, "createTokenResult", ClassParameter.from(AccessToken.class, token));
    }

    private void handBackFacebookResult(Activity host, String result, ClassParameter<?>... args) throws Exception {
        // The app is expected to have started FacebookActivity. The assertion below fails
        // otherwise.
        Intent facebook = shadowOf(host).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The login request the app put in the intent is read back so that the result can be built
        // for that same request.
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The request goes first, followed by the caller's arguments. A token result becomes
        // [request, token], and the error result below becomes [request, "access_denied", "The
        // user denied the app"].
        ClassParameter<?>[] withRequest = new ClassParameter<?>[args.length + 1];
        withRequest[0] = ClassParameter.from(request.getClass(), request);
        System.arraycopy(args, 0, withRequest, 1, args.length);
        // The named static factory of LoginClient.Result is called by reflection, so the result
        // parameter must be the name of a factory on that class.
        Object data = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"), result, withRequest);
        // RESULT_OK is sent even for an error. Success or failure is carried by the Result object
        // in the extra.
        shadowOf(host).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) data));
    }

    @Test
    public void loggingInFromTheProfileTabShowsMyProfile() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        type(login, "sender@example.com", "Sender123!");
        Button button = login.findViewById(R.id.fragment_login_login_button);
        assertTrue(button.isEnabled());
        button.performClick();

        // The login screen finishes only after the server accepts the credentials.
        mRun.waitUntil("the login screen to close", login::isFinishing);
        mRun.endFinished();
        HomeActivity home = mRun.shown(HomeActivity.class);
        mRun.backTo(home);
        View content = home.findViewById(android.R.id.content);
        // The profile text from the seeded user's data shows that the profile tab now shows the
        // logged-in user.
        mRun.waitUntil("the profile of the logged-in user", () -> AppRun.texts(content).contains("Sam has not written a bio yet."));
        // The token the app stored is used for /my_profile, so the check proves the saved token
        // belongs to the account that logged in.
        String token = new CredentialsManager(mRun.app).getToken();
        assertEquals("sender@example.com",
                mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("email").getAsString());
    }

    @Test
    public void aFacebookUserWithAnAccountIsLoggedIn() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        login.findViewById(R.id.fragment_login_facebook_login_container).performClick();
        // Clicking the Facebook container is what starts FacebookActivity, so it must come before
        // the result is handed back.
        signInWithFacebook(login, "10000000001", "Frankie", "fb.user@example.com");

        mRun.waitUntil("the login screen to close", login::isFinishing);
        mRun.endFinished();
        HomeActivity home = mRun.shown(HomeActivity.class);
        mRun.backTo(home);
        View content = home.findViewById(android.R.id.content);
        // The profile text uses the first name Graph returned, which shows the account tied to
        // this Facebook id was logged in.
        mRun.waitUntil("the Facebook user's profile", () -> AppRun.texts(content).contains("Frankie has not written a bio yet."));
    }

    @Test
    public void aNewFacebookUserSignsUpWithTheFacebookProfile() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        login.findViewById(R.id.fragment_login_facebook_login_container).performClick();
        signInWithFacebook(login, "10000000077", "Frida", "frida@example.com");

        // An unknown Facebook id makes the login screen finish and start sign-up instead of
        // logging in.
        mRun.waitUntil("the sign-up screen", login::isFinishing);
        BasicUserRegistrationActivity signup = (BasicUserRegistrationActivity) mRun.show(shadowOf(login).getNextStartedActivity());
        // First name and email come from the Graph profile in sMe, and no password is asked for.
        assertEquals("Frida", ((EditText) signup.findViewById(R.id.fragment_signup_firstname_edittext)).getText().toString());
        assertEquals("frida@example.com", ((EditText) signup.findViewById(R.id.fragment_signup_email_edittext)).getText().toString());
        assertEquals(View.GONE, signup.findViewById(R.id.fragment_signup_password_edittext).getVisibility());

        ((EditText) signup.findViewById(R.id.fragment_signup_lastname_edittext)).setText("Fisher");
        ((EditText) signup.findViewById(R.id.fragment_signup_number)).setText("5125550177");
        // 1100 ms passes the one-second validation pause, and the wait below then lets the next
        // button be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        mRun.waitUntil("the form to be checked", () -> signup.findViewById(R.id.wizard_next).isEnabled());
        signup.findViewById(R.id.wizard_next).performClick();
        // Page 1 of the wizard is the phone confirmation step, reached only once the account has
        // been created.
        mRun.waitUntil("the phone confirmation step", () -> ((ViewPager) signup.findViewById(R.id.wizard_viewpager)).getCurrentItem() == 1);

        // The account is linked to the Facebook profile: Facebook's sign-in now logs in to it.
        String token = mRun.api("POST", "/user/session", null, 0,
                "{\"type\":\"facebook\",\"social_id\":\"10000000077\",\"email\":\"frida@example.com\"}")
                .getAsJsonObject().get("session_token").getAsString();
        // The last name typed in the form is stored on the new account, so the form's values
        // reached the server.
        assertEquals("Fisher", mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("last_name").getAsString());
    }

    @Test
    public void aFailedFacebookSignInIsToldAndTheUserStays() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        login.findViewById(R.id.fragment_login_facebook_login_container).performClick();
        handBackFacebookResult(login, "createErrorResult",
                ClassParameter.from(String.class, "access_denied"), ClassParameter.from(String.class, "The user denied the app"));
        mRun.idle(200);
        // The failure is told in a toast and the user stays on the login screen.
        assertEquals("Failed to login to facebook", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginButtonStaysOffUntilTheEmailIsValidAndAWrongPasswordIsRefused() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        Button button = login.findViewById(R.id.fragment_login_login_button);
        // An email without "@" keeps the button disabled even with a password present.
        type(login, "sender.example.com", "Sender123!");
        assertFalse(button.isEnabled());

        type(login, "sender@example.com", "wrong");
        assertTrue(button.isEnabled());
        button.performClick();
        // The button is re-enabled once the refused request has been handled, so waiting on it
        // marks the end of each attempt.
        mRun.waitUntil("the refusal", () -> button.isEnabled());
        assertEquals(login.getString(R.string.login_failed_message), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLockedAccountsOkOnlyClosesItsDialogWhileAFacebookEmailsDialogStartsFacebook() throws Exception {
        LoginActivity login = openLoginFromProfileTab();
        Button button = login.findViewById(R.id.fragment_login_login_button);
        type(login, "sender@example.com", "wrong");
        // Five wrong attempts in a row lead to the locked-account dialog, and each attempt waits
        // until the previous one is handled.
        for (int i = 0; i < 5; i++) {
            button.performClick();
            mRun.waitUntil("the refusal", () -> button.isEnabled());
        }
        mRun.idle(200);
        dialogButton(login, "LoginFragment.LockedAccount", DialogInterface.BUTTON_POSITIVE);
        // No activity is started, so the locked dialog's OK only closes it.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // A Facebook account's email with a password: the dialog's positive button signs in with Facebook.
        type(login, "fb.user@example.com", "Whatever1!");
        button.performClick();
        mRun.waitUntil("the refusal", () -> button.isEnabled());
        mRun.idle(200);
        // An email that belongs to a Facebook account brings a different dialog, whose positive
        // button starts FacebookActivity.
        dialogButton(login, "LoginFragment.FacebookAccount", DialogInterface.BUTTON_POSITIVE);
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private void dialogButton(LoginActivity login, String tag, int button) {
        // The dialog is found by its fragment tag, and its dialog is cast to the support
        // AlertDialog to reach the button.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // The idle lets the click's effects run before the caller checks for started activities.
        mRun.idle(200);
    }
}
