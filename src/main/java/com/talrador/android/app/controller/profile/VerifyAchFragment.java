/*
 * Lets the user confirm the preferred bank account by entering the two deposit amounts.
 * onCreateView binds the fields, wires validation for both deposits and starts loading bank
 * accounts; the load result fills the routing and account fields. save parses the amounts and
 * calls verifyBankAccount, and the outcome comes back as user-update events. On success a dialog
 * opens, and its OK, through onActivityResult, finishes the activity.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.LoadBankAccountsFailureEvent;
import com.talrador.android.app.data.event.LoadBankAccountsSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateFailureEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.profile.BankAccountVerificationScreenEvent;
import com.talrador.android.app.data.model.BankAccount;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.ErrorEditText;

import javax.inject.Inject;

public class VerifyAchFragment extends EditProfileItemFragment {

	private static final String DIALOG_ACCOUNT_VERIFIED = "VerifyAchFragment.AccountVerifiedDialog";

	private static final int REQUEST_ACCOUNT_VERIFIED = 1;

	@Inject protected DataManager mDataManager;

	/**
	 * Each deposit must be present and must match one digit, a point and two digits, such as 0.12.
	 * The order values check deposit1 before deposit2.
	 */
	@Required(order = 1)
	@Regex(pattern = "\\d\\.\\d\\d", order = 2, messageResId = R.string.verify_ach_deposit_format)
	@BindView(R.id.fragment_verify_ach_deposit1_edittext)
	protected ErrorEditText mDeposit1EditText;

	@Required(order = 3)
	@Regex(pattern = "\\d\\.\\d\\d", order = 4, messageResId = R.string.verify_ach_deposit_format)
	@BindView(R.id.fragment_verify_ach_deposit2_edittext)
	protected ErrorEditText mDeposit2EditText;

	/**
	 * Filled from the loaded bank account and not validated.
	 */
	@BindView(R.id.fragment_verify_ach_routing_number_edittext) protected ErrorEditText mRoutingNumberEditText;
	@BindView(R.id.fragment_verify_ach_account_number_edittext) protected ErrorEditText mAccountNumberEditText;

	public static Fragment newInstance() {
		return new VerifyAchFragment();
	}

	@Override
	protected boolean usesInjection() {
		return true;
	}

	@Override
	protected boolean registerForEvents() {
		return true;
	}

	@Override
	protected TalradorAnalyticEvent getAnalyticScreenEvent() {
		return new BankAccountVerificationScreenEvent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_verify_ach, container, false);
		mUnbinder = ButterKnife.bind(this, view);

		addValidationOnFocusChange(mDeposit1EditText, mDeposit2EditText);
		addValidationOnTextChange(mDeposit1EditText, mDeposit2EditText);

		// The progress dialog stays up until a LoadBankAccounts success or failure event dismisses
		// it.
		showProgressDialog(R.string.please_wait);
		mDataManager.getBankAccounts();

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code first, and only RESULT_OK from the verified dialog finishes
		// the activity; other results leave the screen open.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case REQUEST_ACCOUNT_VERIFIED:
						// close activity
						getActivity().finish();
						break;
				}
				break;
		}
	}

	@Override
	protected void save() {
		// Returns silently when no profile is loaded, without showing progress.
		Profile currentProfile = mDataManager.getCurrentProfile();
		if (currentProfile == null) return;

		BankAccount bankAccount = currentProfile.getPreferredBankAccount();

		float deposit1;
		float deposit2;

		// For example, 0.12 and 0.05 parse to 0.12f and 0.05f. Text that fails to parse is logged,
		// and save returns before the progress dialog appears.
		try {
			deposit1 = Float.parseFloat(mDeposit1EditText.getText().toString());
			deposit2 = Float.parseFloat(mDeposit2EditText.getText().toString());
		} catch (NumberFormatException e) {
			Log.e(TAG, "Invalid number format", e);
			return;
		}

		showProgressDialog(R.string.please_wait);
		// The result comes back as UserUpdateSuccessEvent or UserUpdateFailureEvent, each of which
		// dismisses the progress dialog.
		mDataManager.verifyBankAccount(bankAccount.getId(), deposit1, deposit2);
	}

	@OnClick(R.id.fragment_verify_ach_edit_account_button)
	public void onEditBankAccountClick() {
		// Opens the edit screen with false and finishes this one, so back from there does not
		// return to the verification form.
		startActivity(EditBankAccountActivity.newIntent(getActivity(), false));
		getActivity().finish();
	}

	@Override
	public void onEvent(UserUpdateSuccessEvent event) {
		dismissProgressDialog();
		showAccountVerifiedDialog();
	}

	@Override
	public void onEvent(UserUpdateFailureEvent event) {
		dismissProgressDialog();
		toast(R.string.verify_ach_failure_toast);
	}

	public void onEvent(LoadBankAccountsSuccessEvent event) {
		dismissProgressDialog();

		BankAccount bankAccount = event.getBankAccount();

		// Puts six asterisks before the routing number value, so 123 becomes ******123; the
		// account number is shown as received.
		mRoutingNumberEditText.setText(String.format("******%s", bankAccount.getRoutingNumber()));
		mAccountNumberEditText.setText(bankAccount.getAccountNumber());
	}

	public void onEvent(LoadBankAccountsFailureEvent event) {
		dismissProgressDialog();
		toast(R.string.error_generic);
	}

	private void showAccountVerifiedDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment.Builder()
			.setTitleResId(R.string.ach_verified_dialog_title)
			.setMessageResId(R.string.ach_verified_dialog_msg)
			.setPositiveButtonResId(R.string.ok)
			.build();
		// The request code lets onActivityResult recognise this dialog's answer.
		dialog.setTargetFragment(this, REQUEST_ACCOUNT_VERIFIED);
		dialog.show(getFragmentManager(), DIALOG_ACCOUNT_VERIFIED);
	}
}
