/*
 * Runs the forgot-password screen: the user enters an email, and a tap asks DataManager to send a
 * reset email and to remember the address. The reply comes back as an event. Live validation of
 * the email field keeps the submit button disabled until the field passes. Success finishes the
 * host activity and opens the reset-password screen with the typed email. A 409 failure shows a
 * dialog about an address already used by a Facebook login, and any other failure shows a toast.
 */
package com.talrador.android.app.controller.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PasswordResetFailureEvent;
import com.talrador.android.app.data.event.PasswordResetSuccessEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.ForgotPasswordScreenEvent;

import javax.inject.Inject;

/**
 * This fragment represents the screen where the user submits their email address so the data tier can ask the
 * server to send them an email to reset their password.
 */
public class ForgotPasswordFragment extends TalradorFragment {

    /**
     * Obtain a new ForgotPasswordFragment instance.
     * 
     * @return A new instance of a ForgotPasswordFragment
     */
    public static Fragment newInstance() {
        Fragment fragment = new ForgotPasswordFragment();
        return fragment;
    }

    /**
     * Saripaar checks Required first (order 1) and then the Email format (order 2), whose message
     * comes from invalid_email_message.
     */
    @BindView(R.id.fragment_forgot_password_edittext) @Required(order = 1)
    @Email(order = 2, messageResId = R.string.invalid_email_message)
    protected EditText  mEmailEditText;
    @BindView(R.id.fragment_forgot_password_button) protected Button   mForgotPasswordButton;
    
    @Inject protected DataManager mDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Both listeners are needed, so that typing and leaving the field each rerun validation
        // through the overrides below.
        addValidationOnTextChange(mEmailEditText);
        addValidationOnFocusChange(mEmailEditText);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first, so returning to the screen counts again.
        EventHelper.postEvent(new ForgotPasswordScreenEvent());
    }

    @OnClick(R.id.fragment_forgot_password_button)
    public void onForgotPasswordClick() {
        // call the data tier to send the email
        showProgressDialog(R.string.please_wait);
        // get the email from the edit text
        String emailAddress = mEmailEditText.getText().toString();
        // An empty field sends nothing, and the dialog opened just above is closed again so it
        // does not stay on screen.
        if (TextUtils.isEmpty(emailAddress)) {
            dismissProgressDialog();
            return;
        }
        mDataManager.forgotPassword(emailAddress);
        mDataManager.saveEmailForResetPassword(emailAddress);
    }

    public void onEvent(PasswordResetSuccessEvent event) {
        dismissProgressDialog();
        toast(R.string.forgot_password_success_message);
        // The email is read back from the field, not from the event, so it is whatever the field
        // holds when the reply arrives.
        String email = mEmailEditText.getText().toString();
        getActivity().finish();
        startActivity(ResetPasswordActivity.newIntent(getActivity(), email));
    }

    public void onEvent(PasswordResetFailureEvent event) {
        dismissProgressDialog();
        // Status 409 is the only code with its own dialog. ForgotPasswordActivity's
        // positive-dialog handler sets RESULT_OK and finishes.
        if (event.getStatusCode() == 409) {
            showFacebookEmailUsedDialog();
        } else {
            toast(R.string.forgot_password_failure_message);
        }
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
    public void onValidationSucceeded() {
        mForgotPasswordButton.setEnabled(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With validation off, the button's enabled state is left as it is.
        if (!shouldUseValidation()) {
            return;
        }
        super.onTextChanged(s, start, before, count);
        // Any edit disables the button, and only onValidationSucceeded enables it again.
        mForgotPasswordButton.setEnabled(false);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!shouldUseValidation()) {
            return;
        }
        super.onFocusChange(v, hasFocus);
        mForgotPasswordButton.setEnabled(false);
    }

    private void showFacebookEmailUsedDialog() {
        // Cancelable lets the user dismiss the dialog with back, and the tag identifies it in the
        // fragment manager.
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.facebook_authenticated_email_used_title)
                .setMessageResId(R.string.facebook_authenticated_email_used_body)
                .setPositiveButtonResId(R.string.facebook_authenticated_email_used_positive)
                .setNegativeButtonResId(R.string.facebook_authenticated_email_used_negative)
                .setCancelable(true)
                .build()
                .show(getFragmentManager(), "ForgotPasswordFragment.FacebookAccount");
    }
}
