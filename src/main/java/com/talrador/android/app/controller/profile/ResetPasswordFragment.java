/*
 * Runs the reset-password screen, where a user enters a temporary password and then a new one
 * twice. newInstance puts the email and an optional temporary password in the arguments, and
 * onCreate reads them back. onCreateView binds the fields and starts validation with save
 * disabled. onSaveClick hands the change to DataManager, and the outcome returns as success or
 * failure events; the expired case opens a dialog whose answer comes back through
 * onActivityResult.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.login.LoginActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PasswordChangeFailureEvent;
import com.talrador.android.app.data.event.PasswordChangeSuccessEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.ResetPasswordScreenEvent;
import com.talrador.android.app.util.TalradorPasswordUtils;
import com.talrador.android.app.view.ErrorEditText;

import javax.inject.Inject;

public class ResetPasswordFragment extends TalradorFragment {

    private static final String PREFIX = "ResetPasswordFragment.";
    private static final String EXTRA_EMAIL = PREFIX + "Email";
    private static final String EXTRA_PASSWORD = PREFIX + "Password";

	/**
	 * Request code for the expired-password dialog, which lets onActivityResult recognise that
	 * dialog's answer.
	 */
	private static final int REQUEST_EXPIRED_PASSWORD = 1;

    @Inject protected DataManager mDataManager;

    private String mEmail;

    /**
     * Validation order: every field is required first, then the new password is checked by the
     * Password rule (order 2), and the confirmation must match it (order 3).
     */
    @Required(order = 1)
    @BindView(R.id.fragment_reset_password_temporary_password_edittext)
    protected ErrorEditText mTemporaryPasswordEditText;

    @Required(order = 1)
    @Password(order = 2)
    @BindView(R.id.fragment_reset_password_new_password_edittext)
    protected ErrorEditText mNewPasswordEditText;

    @Required(order = 1)
    @ConfirmPassword(order = 3)
    @BindView(R.id.fragment_reset_password_confirm_new_password_edittext)
    protected ErrorEditText mConfirmNewPasswordEditText;

    @BindView(R.id.fragment_reset_password_save_button)
    protected Button mSaveButton;

    /**
     * Null when the fragment was made with the one-argument newInstance.
     */
    private String mTempPassword;

    public static ResetPasswordFragment newInstance(String email) {
        return newInstance(email, null);
    }

    /**
     * Both values go into the arguments rather than fields, so onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static ResetPasswordFragment newInstance(String email, String tempPassword) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();

        final Bundle args = new Bundle();
        args.putString(EXTRA_PASSWORD, tempPassword);
        args.putString(EXTRA_EMAIL, email);
        fragment.setArguments(args);

        return fragment;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEmail = getArguments().getString(EXTRA_EMAIL);
        mTempPassword = getArguments().getString(EXTRA_PASSWORD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        addValidationOnFocusChange(mTemporaryPasswordEditText, mNewPasswordEditText, mConfirmNewPasswordEditText);
        addValidationOnTextChange(mTemporaryPasswordEditText, mNewPasswordEditText, mConfirmNewPasswordEditText);

        // Pre-fills the temporary password when one was passed in, so the user only has to type
        // the new one.
        mTemporaryPasswordEditText.setText(mTempPassword);

        // Save starts disabled, and only onValidationSucceeded can turn it on.
        enableSaveButton(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventHelper.postEvent(new ResetPasswordScreenEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EXPIRED_PASSWORD:
				// RESULT_OK reports the expired password for mEmail.
				// DialogInterface.BUTTON_NEGATIVE returns to LoginActivity with
				// FLAG_ACTIVITY_CLEAR_TOP, which closes activities stacked above an existing login
				// screen. Any other result code does nothing.
				if (resultCode == Activity.RESULT_OK) {
					mDataManager.forgotPasswordExpired(mEmail);
					toast(R.string.forgot_password_expired_acknowledging);
				} else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
					Intent intent = LoginActivity.newIntent(getActivity(), 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
                break;
        }
    }

    /**
     * Handles a successful change that follows onSaveClick: it deletes the email kept for the
     * reset, dismisses the progress dialog opened in onSaveClick and finishes the hosting
     * activity.
     */
    public void onEvent(PasswordChangeSuccessEvent event) {

        toast(R.string.forgot_password_change_success);

        mDataManager.deleteEmailForResetPassword();

        // close out ui
        dismissProgressDialog();
        getActivity().finish();
    }

    public void onEvent(PasswordChangeFailureEvent event) {

        dismissProgressDialog();

        // UNKNOWN falls through to the incorrect-temporary-password message. INVALID_NEW_PASSWORD
        // shows the event's description when it has text, and otherwise the local string;
        // TextUtils.isEmpty covers both null and empty. EXPIRED_TEMP_PASSWORD clears the temporary
        // field and asks the user through a dialog.
        switch (event.getFailureStatus()) {
            case UNKNOWN:
            case INCORRECT_TEMP_PASSWORD:
                toast(R.string.forgot_password_change_incorrect);
                break;
            case INVALID_NEW_PASSWORD:
                toast(TextUtils.isEmpty(event.getErrorDescription())? getString(R.string.invalid_new_password) : event.getErrorDescription());
                break;
            case EXPIRED_TEMP_PASSWORD:
                mTemporaryPasswordEditText.setText("");

                AlertDialogFragment alertDialogFragment = new AlertDialogFragment.Builder().setTitleResId(R.string.forgot_password_expired_title)
                        .setMessageResId(R.string.forgot_password_expired_message)
                        .setPositiveButtonResId(R.string.forgot_password_expired_yes)
						.setNegativeButtonResId(R.string.forgot_password_expired_no)
                        .build();
                // Targeting this fragment with REQUEST_EXPIRED_PASSWORD is what routes the
                // dialog's result back to onActivityResult here.
                alertDialogFragment.setTargetFragment(this, REQUEST_EXPIRED_PASSWORD);
                alertDialogFragment.show(getFragmentManager(), PREFIX + "ExpiredPasswordDecisionDialog");
                break;
            default:
                break;
        }

    }

    /**
     * Sends only the temporary and new passwords; the confirmation field is checked by validation
     * and never sent. The progress dialog stays up until a success or failure event dismisses it.
     */
    @OnClick(R.id.fragment_reset_password_save_button)
    public void onSaveClick() {

        String tempPassword = mTemporaryPasswordEditText.getText().toString();
        String newPassword = mNewPasswordEditText.getText().toString();

        showProgressDialog(R.string.changing_your_password);
        mDataManager.changePassword(mEmail, tempPassword, newPassword);
    }

    /**
     * Enables or disables the save button.
     *
     * @param enable whether the save button is enabled
     */
    private void enableSaveButton(boolean enable) {
        mSaveButton.setEnabled(enable);
    }

    /**
     * Checks the new password against the password rules.
     *
     * @return true if validation passes
     */
    private boolean validateSecondStage() {
        // validate new password against the password rules
        String newPassword = mNewPasswordEditText.getText().toString();
        // This is the second stage, after the annotation rules. Any result other than VALID puts
        // the matching TalradorPasswordUtils message on the new-password field and returns false,
        // so save stays disabled.
        TalradorPasswordUtils.ValidationResultType validationResult = TalradorPasswordUtils.validatePassword(newPassword);
        if (validationResult != TalradorPasswordUtils.ValidationResultType.VALID) {
            String errorString = getString(TalradorPasswordUtils.getValidationResultString(validationResult));
            mNewPasswordEditText.setError(errorString);
            return false;
        }
        return true;
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        enableSaveButton(validateSecondStage());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit or focus change disables save, so an earlier success cannot leave it enabled
        // until validation succeeds again. When shouldUseValidation is false, both the base
        // handling and the disabling are skipped.
        if (!shouldUseValidation()) return;
        super.onTextChanged(s, start, before, count);
        enableSaveButton(false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!shouldUseValidation()) return;
        super.onFocusChange(view, hasFocus);
        enableSaveButton(false);
    }
}
