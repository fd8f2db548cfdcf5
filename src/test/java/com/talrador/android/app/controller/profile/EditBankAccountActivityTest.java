/*
 * Robolectric tests of the driver's payout bank account, from the profile tab's bank row through
 * editing to micro-deposit verification. openEditor taps the row, follows Home into the account
 * screen and waits for the masked numbers. It then taps edit and passes the account screen's
 * result code and data to the editor through receiveResult. The main test saves new numbers and
 * dismisses Home's submitted dialog, then checks the stored account through the API. It refreshes
 * the profile until the row shows the account as unverified and types the two deposit amounts
 * found in the server's messages. Last, it checks that the profile is ACH verified. The
 * short-number test only checks that save stays disabled.
 */
package com.talrador.android.app.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.registration.BankSubmittedDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job I9: set up the payout bank account and verify its micro-deposits. */
@RunWith(RobolectricTestRunner.class)
public class EditBankAccountActivityTest {

    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    /** The verified driver's bank row: the account shown first, then its edit form. */
    private EditBankAccountActivity openEditor(ProfileTab tab) {
        tab.row(ProfileListItemViewType.BANK_ACCOUNT).performClick();
        HomeActivity home = mRun.shown(HomeActivity.class);
        BankAccountActivity shown = (BankAccountActivity) mRun.follow(home);
        EditBankAccountActivity edit = mRun.shown(EditBankAccountActivity.class);
        // The account number is shown as eight asterisks and its last four digits, the routing
        // number as six asterisks and its last three.
        mRun.waitUntil("the account", () -> text(shown, R.id.fragment_bank_account_number_edittext).equals("********6789"));
        assertEquals("******025", text(shown, R.id.fragment_bank_routing_number_edittext));

        shown.findViewById(R.id.fragment_bank_account_edit_button).performClick();
        // The account screen's result reaches the editor only by this explicit hand-off.
        shadowOf(edit).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        mRun.idle(100);
        return edit;
    }

    @Test
    public void aNewAccountIsSubmittedAndItsDepositsVerified() throws Exception {
        ProfileTab tab = ProfileTab.open(mRun, "driver@example.com", "Driver123!");
        EditBankAccountActivity edit = openEditor(tab);
        // Nine digits, one more than the routing number the short-number test shows cannot be
        // saved.
        type(edit, R.id.fragment_edit_bank_routing_number_edittext, "021000021");
        type(edit, R.id.fragment_edit_bank_account_number_edittext, "4455667788");
        edit.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        mRun.waitUntil("the editor to close", edit::isFinishing);

        HomeActivity home = mRun.shown(HomeActivity.class);
        // The submitted dialog is found on Home by the tag its class's simple name gives.
        DialogFragment submitted = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(BankSubmittedDialogFragment.class.getSimpleName());
        submitted.getDialog().findViewById(R.id.fragment_dialog_bank_submitted_ok_button).performClick();
        mRun.idle(100);
        String token = mRun.login("driver@example.com", "Driver123!");
        // The first entry of bank_accounts is taken as the account just submitted, and its id is
        // used below to find the deposit message.
        JsonObject account = mRun.api("GET", "/profile/bank_accounts", token, 0, null).getAsJsonObject()
                .getAsJsonArray("bank_accounts").get(0).getAsJsonObject();
        assertEquals("021000021", account.get("routing_number").getAsString());

        // Once the deposits have landed, the refreshed profile asks for them.
        currentProfileFragment(home).onRefresh();
        mRun.waitUntil("the unverified account", () -> AppRun.texts(tab.row(ProfileListItemViewType.BANK_ACCOUNT))
                .contains(home.getString(R.string.profile_bank_account_unverified)));
        tab.row(ProfileListItemViewType.BANK_ACCOUNT).performClick();
        mRun.follow(home);
        VerifyAchActivity verify = mRun.shown(VerifyAchActivity.class);
        mRun.waitUntil("the account", () -> text(verify, R.id.fragment_verify_ach_account_number_edittext).endsWith("7788"));
        // The server's last message to this account holds the deposit amounts separated by commas,
        // and the first two are used. Each is reformatted to two decimals, so "0.3" is typed as
        // "0.30".
        String[] deposits = mRun.servers.api.lastMessageTo("bank account " + account.get("id").getAsInt()).split(",");
        type(verify, R.id.fragment_verify_ach_deposit1_edittext, String.format("%.2f", Double.parseDouble(deposits[0])));
        type(verify, R.id.fragment_verify_ach_deposit2_edittext, String.format("%.2f", Double.parseDouble(deposits[1])));
        verify.findViewById(R.id.edit_form_action_bar_save_button).performClick();
        // Polls for the verified dialog by its fragment tag, since verification completes only
        // after the server answers.
        mRun.waitUntil("the verified dialog", () -> verify.getSupportFragmentManager().findFragmentByTag("VerifyAchFragment.AccountVerifiedDialog") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) verify.getSupportFragmentManager()
                .findFragmentByTag("VerifyAchFragment.AccountVerifiedDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mRun.idle(100);

        // Confirming the dialog's positive button closes the verify screen.
        assertTrue(verify.isFinishing());
        assertTrue(mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("ach_verified").getAsBoolean());
    }

    @Test
    public void aShortRoutingNumberCannotBeSaved() throws Exception {
        EditBankAccountActivity edit = openEditor(ProfileTab.open(mRun, "driver@example.com", "Driver123!"));

        // Eight digits, one short of the nine the main test saves.
        type(edit, R.id.fragment_edit_bank_routing_number_edittext, "02100002");
        type(edit, R.id.fragment_edit_bank_account_number_edittext, "4455667788");
        // Idling lets the form's text handling run so the save button's state reflects both
        // fields.
        mRun.idle(100);

        assertFalse(edit.findViewById(R.id.edit_form_action_bar_save_button).isEnabled());
    }

    /**
     * Returns the first CurrentProfileFragment among Home's fragments, and fails the test if Home
     * holds none.
     */
    private static CurrentProfileFragment currentProfileFragment(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CurrentProfileFragment) {
                return (CurrentProfileFragment) fragment;
            }
        }
        throw new AssertionError("no profile tab");
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
