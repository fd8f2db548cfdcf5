/*
 * Checks that promotion dialogs shown over the home screen act on the user's choice. The Branch
 * session start is replaced by ShadowBranch, so launching home does not depend on a link. The
 * tests wait for the promotion dialogs, found by title among home's fragments. They then either
 * tap send and check that gig creation starts from the template, or cancel both dialogs and check
 * that a fresh launch shows none.
 */
package com.talrador.android.app.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.branch.referral.Branch;

/** Job B8: act on a promotion. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityPromotionsTest.ShadowBranch.class)
public class HomeActivityPromotionsTest {

    /**
     * Plays Branch (its SDK and service, not here): each session the app starts ends, on the main
     * thread, without a link having opened the app.
     */
    @Implements(value = Branch.class, isInAndroidSdk = false)
    public static class ShadowBranch {
        /**
         * Posting the callback to the main looper keeps it asynchronous: it runs only once that
         * looper is run, never inside initSession itself; returning true reports that the session
         * start was accepted.
         */
        @Implementation
        protected boolean initSession(Branch.BranchReferralInitListener callback, Uri data, Activity activity) {
            // The callback receives an empty JSON object and a null error.
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(new JSONObject(), null));
            return true;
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

    /** The promotion dialog shown over home with this title, or null. */
    private static DialogFragment promotion(HomeActivity home, String title) {
        // A fragment counts only if it is a PromotionsDialogFragment whose dialog is showing and
        // whose window text includes the title; instanceof comes first so the cast cannot throw,
        // and dialogs no longer showing are skipped.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PromotionsDialogFragment && ((DialogFragment) fragment).getDialog().isShowing()
                    && AppRun.texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()).contains(title)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void sendNowOnAPromotionStartsAGigFromItsTemplate() throws Exception {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // Promotions arrive after launch, so the dialog is polled for instead of looked up once.
        mRun.waitUntil("the promotion", () -> promotion(home, "Furniture week") != null);
        DialogFragment dialog = promotion(home, "Furniture week");
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView()).contains("Couch moves across Austin."));

        dialog.getDialog().findViewById(R.id.fragment_dialog_promotions_send_button).performClick();
        // The send tap may start gig creation later, so the test waits until home has a started
        // activity before following it.
        mRun.waitUntil("the template's gig", () -> shadowOf(home).peekNextStartedActivity() != null);
        CreateGigActivity create = (CreateGigActivity) mRun.follow(home);

        // Send must remove the dialog fragment, not just leave it behind the new screen.
        assertFalse(dialog.isAdded());
        // The template's title and its large size are carried into the package details of the new
        // gig.
        assertEquals("Move a couch", ((TextView) create.findViewById(R.id.fragment_package_details_title_edittext)).getText().toString());
        assertTrue(((CompoundButton) create.findViewById(R.id.fragment_package_details_large_radio_button)).isChecked());
    }

    @Test
    public void aDismissedPromotionIsNotOfferedAgain() throws Exception {
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        mRun.waitUntil("the promotions", () -> promotion(home, "Furniture week") != null && promotion(home, "Pets ride too") != null);

        // Both dialogs are cancelled, not sent, which is the dismissal that must be remembered.
        promotion(home, "Furniture week").getDialog().cancel();
        promotion(home, "Pets ride too").getDialog().cancel();
        mRun.idle(100);
        // The app is opened again: the promotions are loaded again.
        mRun.launch();
        HomeActivity again = mRun.shown(HomeActivity.class);
        // A fixed wait long enough for promotions to load and show if they were going to; when the
        // expected result is absence there is nothing to poll for.
        mRun.idle(2000);

        // Any PromotionsDialogFragment at all, showing or not, fails the test.
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof PromotionsDialogFragment);
        }
    }
}
