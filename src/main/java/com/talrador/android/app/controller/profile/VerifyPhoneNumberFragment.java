/*
 * Lets the user type a four-character confirmation pin for their phone number and submit it
 * through DataManager, which answers with success or failure events. The PinCodeView watcher
 * copies each change into mPin and enables the verify button only at four characters. The verify
 * click shows a progress dialog and sends the pin, and both onEvent handlers dismiss that dialog
 * and toast the outcome. The hosting activity must implement VerifyPhoneNumberCallback: it is
 * looked up in onStart, told of success, and dropped again in onStop.
 */
package com.talrador.android.app.controller.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.PhoneVerificationFailureEvent;
import com.talrador.android.app.data.event.PhoneVerificationSuccessEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.view.pincode.PinCodeView;

import javax.inject.Inject;

public class VerifyPhoneNumberFragment extends TalradorFragment {
    @Inject protected DataManager mDataManager;

    @BindView(R.id.view_pin_code_confirm_resend_button) protected Button mResendButton;
    @BindView(R.id.view_pin_code_confirm_confirmation_pin) protected PinCodeView mPinCodeView;
    @BindView(R.id.fragment_verify_phone_number_verify_button) protected Button mVerifyButton;

    private VerifyPhoneNumberCallback mCallback;
    private String mPin;
    private Profile mProfile;

    public static VerifyPhoneNumberFragment newInstance() {
        return new VerifyPhoneNumberFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so that a verify click before any pin change sends an empty string rather
        // than null.
        mPin = "";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_verify_phone_number, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checking here makes a host that lacks the callback fail with ClassCastException as soon
        // as the fragment starts, not later when a success event arrives.
        if (getActivity() instanceof VerifyPhoneNumberCallback) {
            mCallback = (VerifyPhoneNumberCallback) getActivity();
        }
        else {
            throw new ClassCastException("Hosting activity does not implement VerifyPhoneNumberCallback");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dropped while stopped so the fragment holds no reference to the activity.
        mCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a number changed elsewhere, for example on the edit screen
        // opened by the fat-fingers button, shows up in the resend text on return.
        mProfile = mDataManager.getCurrentProfile();
        setupView();
    }

    @OnClick(R.id.view_pin_code_confirm_resend_button)
    protected void onResendClick() {
        mDataManager.resendPhoneVerification();
    }

    @OnClick(R.id.view_pin_code_confirm_fat_fingers_button)
    protected void onFatFingersClick() {
        final Intent intent = EditPhoneNumberActivity.newIntent(getActivity(), true);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_verify_phone_number_verify_button)
    protected void onVerifyClicked() {
        // This dialog stays up until one of the two onEvent handlers below dismisses it.
        showProgressDialog(R.string.please_wait);
        mDataManager.confirmPhoneNumber(mPin);
    }

    public void onEvent(final PhoneVerificationSuccessEvent event) {
        dismissProgressDialog();
        toast(R.string.code_confirmation_success);
        // Relies on mCallback having been set in onStart.
        mCallback.onVerifyPhoneNumberSuccess();
    }

    public void onEvent(final PhoneVerificationFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.code_confirmation_failed);
    }

    private void setupView() {
        // Runs on every resume, so the watcher is replaced each time. It is set before the profile
        // check so that pin entry still works when there is no profile.
        mPinCodeView.setPinChangedWatcher(new PinCodeView.PinChangedWatcher() {
            @Override
            public void onPinChanged(final String newPin) {
                mPin = newPin;

                enableConfirmButton();
            }
        });

        if (mProfile == null) {
            return;
        }

        final String formattedPhoneNumber = mProfile.getFormattedPhoneNumber();
        final String resendText = getString(R.string.mobile_number_resend, formattedPhoneNumber);
        mResendButton.setText(resendText);
    }

    protected void enableConfirmButton() {
        boolean enabled = false;

        // Only an exact length of four enables the button: "123" disables it, "1234" enables it,
        // and "12345" would disable it again.
        if (mPin.length() == 4) {
            enabled = true;
        }

        mVerifyButton.setEnabled(enabled);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Implemented by the hosting activity and called once the pin has been confirmed.
     */
    public interface VerifyPhoneNumberCallback {
        void onVerifyPhoneNumberSuccess();
    }
}
