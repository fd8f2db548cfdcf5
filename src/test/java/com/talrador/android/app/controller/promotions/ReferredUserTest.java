/*
 * Replaces Branch with a Robolectric shadow whose static fields decide what each session hands the
 * app. Each test opens the app, follows the welcome screen to login and checks which screen the
 * referral then leads to. ShadowBranch answers initSession and loadRewards by posting the callback
 * to the main looper, so the results arrive as later main-thread work rather than during the call.
 * getCredits returns the preset number. setUp marks driver onboarding as shown, and tearDown
 * resets the three static fields because they outlive each test.
 */
package com.talrador.android.app.controller.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.controller.ftue.FtueActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.data.preferences.LivePreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import io.branch.referral.Branch;

/** Job K4: welcome a referred user, and give the referral credits once they have an account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReferredUserTest.ShadowBranch.class)
public class ReferredUserTest {

    /**
     * Plays Branch (its SDK and service, not here): each session hands the app the parameters of
     * the referral link that opened it, and the rewards are the credits Branch holds.
     */
    @Implements(value = Branch.class, isInAndroidSdk = false)
    public static class ShadowBranch {
        /**
         * Parameters the next initSession passes to the callback; when null, the callback gets
         * null parameters.
         */
        static JSONObject sLink;
        /**
         * When true, the link is cleared after the first session reads it, so every later session
         * gets null, as a normal opening of the app would.
         */
        static boolean sLinkOpensOnlyTheFirstSession;
        /**
         * Credits reported to the app; 0 unless a test sets it.
         */
        static int sCredits;

        @Implementation
        protected boolean initSession(Branch.BranchReferralInitListener callback, Uri data, Activity activity) {
            // The link is copied before the field may be cleared, so the first session still
            // receives it.
            JSONObject link = sLink;
            if (sLinkOpensOnlyTheFirstSession) {
                sLink = null;
            }
            // The callback runs on the main looper after initSession returns, so the app sees it
            // only once the looper idles; its error argument is always null.
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(link, null));
            return true;
        }

        @Implementation
        protected void loadRewards(Branch.BranchReferralStateChangedListener callback) {
            // Always reports a changed state with no error, posted the same way as initSession.
            new Handler(Looper.getMainLooper()).post(() -> callback.onStateChanged(true, null));
        }

        @Implementation
        protected int getCredits() {
            return sCredits;
        }
    }

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        // Marked as shown so driver onboarding is not among the screens these tests walk through.
        new LivePreferenceStore(mRun.app).setHasShownDriverOnboarding(true);
    }

    @After
    public void tearDown() {
        // The shadow's fields are static and survive between tests in the same JVM, so each one is
        // reset here.
        ShadowBranch.sLink = null;
        ShadowBranch.sLinkOpensOnlyTheFirstSession = false;
        ShadowBranch.sCredits = 0;
        mRun.stop();
    }

    /** The parameters Branch gives for a clicked referral link. */
    private static JSONObject referralFrom(String firstName, String lastName) throws Exception {
        // The keys of a clicked referral link on a first session. The referrer's names feed the
        // welcome title, which the tests expect as the first name, the last initial with a period,
        // then "invited you to Talrador".
        return new JSONObject()
                .put("+clicked_branch_link", true)
                .put("+is_first_session", true)
                .put("~feature", "referral")
                .put("referral_type", "agent_onboarding")
                .put("referrer", new JSONObject().put("first_name", firstName).put("last_name", lastName));
    }

    /** Opens the app by the link, is welcomed, and logs in from the welcome page. */
    private void welcomedAndLoggedIn(String email, String password, String welcome) {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // The link's session opens with the app, and Home hands the visitor over to the welcome.
        FtueActivity ftue = mRun.shown(FtueActivity.class);
        assertEquals(welcome, ((TextView) ftue.findViewById(R.id.ftue_screen6_title_textview)).getText().toString());

        ftue.findViewById(R.id.view_ftue_final_screen_login_button).performClick();
        // The login button starts LoginActivity for a result, and its intent is kept so the result
        // can be delivered back by hand below.
        ShadowActivity.IntentForResult open = shadowOf(ftue).getNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) mRun.show(open.intent);
        mRun.logInOn(login, email, password);
        // The login's result code and intent are handed to the welcome screen directly, because
        // the shadow does not pass results between activities on its own.
        shadowOf(ftue).receiveResult(open.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        mRun.waitUntil("the welcome to close", ftue::isFinishing);
        mRun.backTo(home);
    }

    @Test
    public void aReferredUserIsWelcomedAndGetsTheCredits() throws Exception {
        ShadowBranch.sLink = referralFrom("Sam", "Sender");
        // Ten credits must appear as "$10.00" in the text checked below.
        ShadowBranch.sCredits = 10;

        welcomedAndLoggedIn("driver@example.com", "Driver123!", "Sam S. invited you to Talrador");

        // The screen started after login is what is under test: with credits it is
        // ChaChingActivity.
        Activity chaChing = mRun.show(mRun.started(ChaChingActivity.class));
        assertTrue(AppRun.texts(chaChing.findViewById(android.R.id.content)).contains("You earned $10.00 in credits!"));
    }

    @Test
    public void aReferredUserWhoAlreadySentAGigGetsNoCredits() throws Exception {
        ShadowBranch.sLink = referralFrom("Dana", "Driver");

        // sCredits stays 0 here, and for this account the app is expected to start
        // NoReferralCreditForYouActivity instead of the credit screen.
        welcomedAndLoggedIn("sender@example.com", "Sender123!", "Dana D. invited you to Talrador");

        Activity sorry = mRun.show(mRun.started(NoReferralCreditForYouActivity.class));
        sorry.findViewById(R.id.fragment_no_referral_credit_for_you_share_button).performClick();
        // The sorry screen's share button must lead to InviteFriendsActivity.
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(sorry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReferredUserWhoLaterOpensTheAppNormallyStillGetsTheCredits() throws Exception {
        ShadowBranch.sLink = referralFrom("Sam", "Sender");
        // Only the first session sees the link, so the credits must still arrive when later
        // sessions carry no link.
        ShadowBranch.sLinkOpensOnlyTheFirstSession = true;
        ShadowBranch.sCredits = 10;

        welcomedAndLoggedIn("driver@example.com", "Driver123!", "Sam S. invited you to Talrador");

        Activity chaChing = mRun.show(mRun.started(ChaChingActivity.class));
        assertTrue(AppRun.texts(chaChing.findViewById(android.R.id.content)).contains("You earned $10.00 in credits!"));
    }
}
