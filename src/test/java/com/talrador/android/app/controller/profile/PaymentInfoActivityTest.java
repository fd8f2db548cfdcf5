/*
 * Covers replacing the sender's payment method from the PROFILE tab's PAYMENT row. openEditPayment
 * checks the seeded Visa 4242 method on PaymentInfoActivity, kept in mPaymentInfo, and opens
 * EditPaymentActivity. openCardForm goes one step further, to CreditCardInfoActivity. A new method
 * arrives as a typed card, as a scan result handed back to the form, or as a PayPal authorization
 * code. Each success test reads the method mPaymentInfo shows after being paused and resumed, and
 * the server's preferred_debit_account. An expired card must leave Submit disabled.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.registration.CreditCardInfoActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Job I8: add a payment method, a card (typed or scanned) or PayPal. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInfoActivityTest {

    private AppRun mRun;
    /**
     * Set by openEditPayment and read by paymentMethod and paymentMethodOnReturn, so both may only
     * run after it; it stays behind the later screens and is resumed by hand.
     */
    private PaymentInfoActivity mPaymentInfo;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** The sender's payment row, its payment screen, and the screen its button opens. */
    private EditPaymentActivity openEditPayment() throws Exception {
        ProfileTab.open(mRun, "sender@example.com", "Sender123!").row(ProfileListItemViewType.PAYMENT).performClick();
        mPaymentInfo = (PaymentInfoActivity) mRun.follow(mRun.shown(HomeActivity.class));
        // Guards the starting state: each test's final assertion only means something if the
        // seeded method was the Visa ending in 4242.
        assertEquals("Visa ending in 4242", paymentMethod());
        mPaymentInfo.findViewById(R.id.fragment_payment_info_edit_button).performClick();
        return (EditPaymentActivity) mRun.follow(mPaymentInfo);
    }

    private CreditCardInfoActivity openCardForm() throws Exception {
        EditPaymentActivity editPayment = openEditPayment();
        editPayment.findViewById(R.id.fragment_edit_payment_credit_card_button).performClick();
        return (CreditCardInfoActivity) mRun.follow(editPayment);
    }

    private String paymentMethod() {
        return ((TextView) mPaymentInfo.findViewById(R.id.fragment_payment_info_payment_method_textview)).getText().toString();
    }

    /** Back on the payment screen, which reads the method again as it resumes. */
    private String paymentMethodOnReturn() {
        // Pause and resume are driven by hand through instrumentation so the screen reloads the
        // method as it would on return; the short idle lets that reload finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mPaymentInfo);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mPaymentInfo);
        mRun.idle(50);
        return paymentMethod();
    }

    /**
     * Logs in again for a fresh token and returns the profile's preferred_debit_account object,
     * the server's record of the chosen method.
     */
    private JsonObject heldDebitAccount() throws Exception {
        String token = mRun.login("sender@example.com", "Sender123!");
        return mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").getAsJsonObject("preferred_debit_account");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTypedCardBecomesThePaymentMethod() throws Exception {
        CreditCardInfoActivity card = openCardForm();
        // The number ends in 4444, and the screen and the server must report it back as a
        // Mastercard ending in those digits.
        type(card, R.id.fragment_credit_card_info_card_number_edittext, "5555555555554444");
        type(card, R.id.fragment_credit_card_info_expiration_month_edittext, "08");
        // Year 31 is accepted here, while anExpiredCardCannotBeSubmitted uses year 19 with the
        // same month and expects the form to refuse it.
        type(card, R.id.fragment_credit_card_info_expiration_year_edittext, "31");
        type(card, R.id.fragment_credit_card_info_cvv_edittext, "123");
        card.findViewById(R.id.fragment_credit_card_info_submit_button).performClick();
        mRun.waitUntil("the card form to close", card::isFinishing);

        assertEquals(card.getString(R.string.credit_card_update_success_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("Mastercard ending in 4444", paymentMethodOnReturn());
        assertEquals("4444", heldDebitAccount().get("last_digits").getAsString());
    }

    @Test
    public void aScannedCardFillsTheForm() throws Exception {
        // Set before openCardForm so card.io counts the hardware as supported from the moment the
        // form exists.
        setCardScannerAvailable();
        CreditCardInfoActivity card = openCardForm();

        card.findViewById(R.id.fragment_credit_card_info_scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned card has number 4000056655665556, month 9 and year 2032; the assertions
        // below expect last digits 5556, month 09 padded to two digits, and 2032.
        Intent scanned = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("4000056655665556", 9, 2032, null, null, null));
        // RESULT_SCAN_SUPPRESSED is the result code handed back with the card, and the test
        // expects the form to fill its fields from EXTRA_SCAN_RESULT anyway.
        shadowOf(card).receiveResult(scan.intent, CardIOActivity.RESULT_SCAN_SUPPRESSED, scanned);
        mRun.idle(100);
        // Only the CVV is typed; the number and expiry come from the scan.
        type(card, R.id.fragment_credit_card_info_cvv_edittext, "321");
        card.findViewById(R.id.fragment_credit_card_info_submit_button).performClick();
        mRun.waitUntil("the card form to close", card::isFinishing);

        assertEquals("Visa ending in 5556", paymentMethodOnReturn());
        JsonObject held = heldDebitAccount();
        assertEquals("5556", held.get("last_digits").getAsString());
        assertEquals("09", held.get("expiration_month").getAsString());
        assertEquals("2032", held.get("expiration_year").getAsString());
    }

    @Test
    public void aPayPalSignInBecomesThePaymentMethod() throws Exception {
        EditPaymentActivity editPayment = openEditPayment();

        editPayment.findViewById(R.id.fragment_edit_payment_paypal_button).performClick();
        // PayPal's sign-in answers with an authorization code.
        ShadowActivity.IntentForResult signIn = shadowOf(editPayment).getNextStartedActivityForResult();
        // The PayPal button must start an activity for result with PaypalDelegate's login action;
        // the reply below supplies the authorization code extra in place of a real sign-in.
        assertEquals(PaypalDelegate.ACTION_PAYPAL_LOGIN, signIn.intent.getAction());
        shadowOf(editPayment).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaypalDelegate.EXTRA_AUTHORIZATION_CODE, "paypal-code-1"));
        // On this path EditPaymentActivity itself closes, since no card form is opened.
        mRun.waitUntil("the payment screen to close", editPayment::isFinishing);

        assertEquals(editPayment.getString(R.string.paypal_login_success_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("PayPal: sender@example.com", paymentMethodOnReturn());
        // The server records the new method with account_type paypal rather than card digits.
        assertEquals("paypal", heldDebitAccount().get("account_type").getAsString());
    }

    @Test
    public void anExpiredCardCannotBeSubmitted() throws Exception {
        CreditCardInfoActivity card = openCardForm();
        type(card, R.id.fragment_credit_card_info_card_number_edittext, "5555555555554444");
        type(card, R.id.fragment_credit_card_info_expiration_month_edittext, "08");
        type(card, R.id.fragment_credit_card_info_expiration_year_edittext, "19");
        type(card, R.id.fragment_credit_card_info_cvv_edittext, "123");

        // No submit tap is needed: validation alone must keep the button disabled for the expired
        // month and year.
        assertFalse(card.findViewById(R.id.fragment_credit_card_info_submit_button).isEnabled());
    }

    /** This device has a camera that card.io can read cards with (Robolectric's has none). */
    private static void setCardScannerAvailable() throws Exception {
        // The field is static, so it is read and set through reflection with a null receiver after
        // setAccessible lifts the private access.
        Field supported = Class.forName("io.card.payment.Util").getDeclaredField("sHardwareSupported");
        supported.setAccessible(true);
        supported.set(null, Boolean.TRUE);
    }
}
