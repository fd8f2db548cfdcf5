/*
 * Change-password screen with current, new and confirm fields, checked in two stages. The Saripaar
 * annotations run first. When they pass, onValidationSucceeded applies TalradorPasswordUtils to
 * the new password and enables the save button only if it is VALID. save opens a progress dialog,
 * takes the email from the current profile and calls changePassword with the old and new
 * passwords. The result arrives through the onEvent overloads. Both of them dismiss the dialog,
 * and then either finish the activity or mark the failing field.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.PasswordChangeFailureEvent;
import com.talrador.android.app.data.event.PasswordChangeSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.profile.ChangePasswordScreenEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.TalradorPasswordUtils;

public class EditPasswordFragment extends EditProfileItemFragment {

    /**
     * The orders 1 to 5 run across all three fields. Each field's Required rule comes before its
     * content rule.
     */
    @Required(order = 1)
    @BindView(R.id.fragment_edit_password_current_password_edittext)
    protected EditText mCurrentPasswordEditText;

    @Required(order = 2)
    @Password(order = 3)
    @BindView(R.id.fragment_edit_password_new_password_edittext)
    protected EditText mNewPasswordEditText;

    @Required(order = 4)
    @ConfirmPassword(order = 5)
    @BindView(R.id.fragment_edit_password_confirm_new_password_edittext)
    protected EditText mConfirmNewPasswordEditText;

    public static Fragment newInstance() {
        return new EditPasswordFragment();
    }

    public EditPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_edit_password, container, false);
        mUnbinder = ButterKnife.bind(this, content);
        // All three fields are validated together, so editing any one of them reruns the whole
        // rule set.
        addValidationForEditText(mCurrentPasswordEditText, mNewPasswordEditText, mConfirmNewPasswordEditText);
        return content;
    }

    /**
     * Annotation validation is only the first stage. The save button is enabled only if the new
     * password also passes TalradorPasswordUtils.
     */
    @Override
    public void onValidationSucceeded() {
        enableSaveButton(validateSecondStage());
    }

    /**
     * Returns true only for VALID. Any other status puts that status's message on the new-password
     * field and returns false, which keeps save disabled.
     */
    protected boolean validateSecondStage() {
        TalradorPasswordUtils.ValidationResultType status = TalradorPasswordUtils.validatePassword(mNewPasswordEditText.getText().toString());

        if (status == TalradorPasswordUtils.ValidationResultType.VALID) {
            return true;
        } else {
            String msg = getString(TalradorPasswordUtils.getValidationResultString(status));
            mNewPasswordEditText.setError(msg);
            return false;
        }
    }

    @Override
    protected void save() {
        showProgressDialog(R.string.please_wait);

        Profile profile = mDataManager.getCurrentProfile();
        String email = profile.getEmail();
        String oldPass = mCurrentPasswordEditText.getText().toString();
        String newPass = mNewPasswordEditText.getText().toString();
        // The confirm field is not sent; it only had to match the new password during validation.
        mDataManager.changePassword(email, oldPass, newPass);
    }


    //region Events Handlers

    public void onEvent(PasswordChangeSuccessEvent event) {
        dismissProgressDialog();
        getActivity().finish();
        toast(R.string.fragment_edit_password_password_change_success);
    }

    public void onEvent(PasswordChangeFailureEvent event) {
        dismissProgressDialog();

        // Only these two statuses mark a field. Any other status gets just the toast below.
        switch (event.getFailureStatus()) {
            case INCORRECT_TEMP_PASSWORD:
                mCurrentPasswordEditText.setError(getString(R.string.invalid_current_password));
                break;
            case INVALID_NEW_PASSWORD:
                String errorDesc = event.getErrorDescription();
                // The server's description is shown when present. TextUtils.isEmpty also treats
                // null as empty, so a missing description falls back to invalid_new_password.
                if (TextUtils.isEmpty(errorDesc)) {
                    errorDesc = getString(R.string.invalid_new_password);
                }
                mNewPasswordEditText.setError(errorDesc);
                break;
        }

        // Every failure shows this toast, whether or not a field error was set above.
        toast(R.string.fragment_edit_password_password_change_failure);
    }

    //endregion

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new ChangePasswordScreenEvent();
    }
}
