/*
 * Signs in a sender, opens the redeem-code screen from Home's menu and checks one accepted and one
 * refused code against the servers that AppRun runs. setUp logs in through the API for a token and
 * the profile guid, then stores the credentials so the launched app starts with that session. It
 * then follows the menu item to the screen. Each test ends by reading the credits the branch
 * server holds for that guid, so a pass needs the server state and the screen to agree.
 */
package com.talrador.android.app.controller.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K1: redeem a promo code (and K2, the credits received that it shows). */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeActivityTest {

    private AppRun mRun;
    private String mGuid;
    private RedeemCodeActivity mScreen;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
        String token = mRun.login("sender@example.com", "Sender123!");
        // Both tests look credits up by this guid, so a profile response without profile.guid
        // fails setup rather than a test.
        mGuid = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject().getAsJsonObject("profile").get("guid").getAsString();
        // The token the API login returned is stored before launch, so the app launched next runs
        // with this user's session.
        new CredentialsManager(mRun.app).storeCredentials(token, "sender@example.com", "Sender123!");
        mRun.launch();
        HomeActivity home = mRun.shown(HomeActivity.class);
        // A second of idling before the menu tap lets work started at launch finish first.
        mRun.idle(1000);
        shadowOf(home).clickMenuItem(R.id.activity_home_redeem_code);
        mScreen = (RedeemCodeActivity) mRun.follow(home);
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    private void enter(String code) {
        ((EditText) mScreen.findViewById(R.id.fragment_redeem_code_edittext)).setText(code);
    }

    @Test
    public void aValidCodeGivesItsCredits() {
        enter("welcome10");
        mScreen.findViewById(R.id.fragment_redeem_code_button).performClick();
        // Waiting on isFinishing covers the server round trip; follow below then reads the next
        // activity the screen started as it closed.
        mRun.waitUntil("the screen to close", mScreen::isFinishing);

        Activity chaChing = mRun.follow(mScreen);
        assertTrue(chaChing instanceof ChaChingActivity);
        assertEquals("10", AppRun.texts(chaChing.findViewById(R.id.fragment_chaching_amount_textview)).get(0));
        // The credits are also checked on the server, so showing 10 on screen is not enough to
        // pass.
        assertEquals(10, mRun.servers.branch.creditsOf(mGuid));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() {
        enter("");
        // With empty input the button is disabled, so the refusal path is reached only with a
        // non-empty unknown code.
        assertFalse(mScreen.findViewById(R.id.fragment_redeem_code_button).isEnabled());

        enter("NOTACODE");
        mScreen.findViewById(R.id.fragment_redeem_code_button).performClick();
        // The refusal appears as a dialog fragment under this tag; polling for it waits out the
        // server's answer.
        mRun.waitUntil("the answer", () -> mScreen.getSupportFragmentManager().findFragmentByTag("TalradorDialogUtils.alertDialog") != null);

        DialogFragment dialog = (DialogFragment) mScreen.getSupportFragmentManager().findFragmentByTag("TalradorDialogUtils.alertDialog");
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView()).contains(mScreen.getString(R.string.invalid_promo_code)));
        // A refused code leaves the screen open and the server credits at 0.
        assertFalse(mScreen.isFinishing());
        assertEquals(0, mRun.servers.branch.creditsOf(mGuid));
    }
}
