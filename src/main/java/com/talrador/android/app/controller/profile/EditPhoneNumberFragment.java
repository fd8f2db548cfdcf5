/*
 * Screen for editing the profile phone number. The field is filled from the current profile and
 * validated on focus and text changes. save strips separators from the text and sends the result
 * to DataManager.updatePhoneNumber. An UpdatePhoneNumberSuccessEvent or UserUpdateSuccessEvent
 * leads to finishEditing. That method opens VerifyPhoneNumberActivity unless the patchPhone
 * argument is true, then dismisses the dialog and closes the activity. A failure event dismisses
 * the dialog and shows a toast, and the screen stays open.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.UpdatePhoneNumberFailureEvent;
import com.talrador.android.app.data.event.UpdatePhoneNumberSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.PhoneNumberEditText;

public class EditPhoneNumberFragment extends EditProfileItemFragment {

    private static final String EXTRA_PATCH_PHONE = "EditPhoneNumberFragment.PatchPhone";

    /**
     * Minimum and maximum are both 14, so the displayed text, separators included, must be exactly
     * 14 characters long.
     */
    @TextRule(order = 1, messageResId = R.string.invalid_phone_message,
            minLength = 14, maxLength = 14)
    @BindView(R.id.fragment_edit_phone_number_edittext)
    protected PhoneNumberEditText mPhoneNumberEditTextText;

    /**
     * The flag is stored in the fragment arguments, where finishEditing reads it back.
     */
    public static Fragment newInstance(boolean patchPhone) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PATCH_PHONE, patchPhone);
        EditPhoneNumberFragment fragment = new EditPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EditPhoneNumberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_edit_phone_number, container, false);
        mUnbinder = ButterKnife.bind(this, content);
        Profile profile = mDataManager.getCurrentProfile();
        mPhoneNumberEditTextText.setText(profile.getPhoneNumber());
        addValidationOnFocusChange(mPhoneNumberEditTextText);
        addValidationOnTextChange(mPhoneNumberEditTextText);
        return content;
    }

    //region Events Handlers

    public void onEvent(UpdatePhoneNumberSuccessEvent event) {
        finishEditing();
    }

    public void onEvent(UpdatePhoneNumberFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.update_phone_number_failure);
    }

    /**
     * A general user update success is treated the same as the phone-specific success event.
     */
    @Override
    public void onEvent(UserUpdateSuccessEvent event) {
        finishEditing();
    }

    private void finishEditing() {
        Bundle arg = getArguments();
        boolean patchPhone = arg.getBoolean(EXTRA_PATCH_PHONE);
        // With patchPhone false, the verification activity is started before this one finishes.
        // With true, the screen just closes.
        if (!patchPhone) {
            startActivity(VerifyPhoneNumberActivity.newIntent(getActivity()));
        }

        dismissProgressDialog();
        getActivity().finish();
    }
    //endregion

    @Override
    protected void save() {
        showProgressDialog(R.string.please_wait);

        // The 14-character check ran on the formatted text, while the server receives the number
        // with formatting separators removed.
        String phoneNumber = PhoneNumberUtils.stripSeparators(mPhoneNumberEditTextText.getText().toString());

        mDataManager.updatePhoneNumber(phoneNumber);
    }

}
