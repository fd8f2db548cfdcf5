/*
 * Wizard step where the user types the four-digit code sent to their phone. Each change in the pin
 * view stores the pin and reruns validation; next sends the pin for confirmation and lets the
 * wizard move on only once the profile is verified. Results come back as events: success switches
 * to the verified state, failure clears the pin and reopens the keyboard, and profile or
 * phone-number updates refresh the subtitle. A resend starts a 61-second countdown on the resend
 * button, which is cancelled when the view is destroyed.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.profile.EditPhoneNumberActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.PhoneVerificationFailureEvent;
import com.talrador.android.app.data.event.PhoneVerificationSuccessEvent;
import com.talrador.android.app.data.event.UpdatePhoneNumberSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.analytics.registration.ConfirmationCodeNextAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.CodeConfirmationScreenEvent;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.pincode.PinCodeView;

import javax.inject.Inject;

public class CodeConfirmationFragment extends RegistrationWizardFragment {

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.view_pin_code_confirm_resend_button)
    protected Button mResendButton;
    @BindView(R.id.fragment_code_confirmation_verified_container)
    protected FrameLayout mVerifiedContainer;
    @BindView(R.id.fragment_code_confirmation_fields_container)
    protected LinearLayout mFieldsContainer;
    @BindView(R.id.view_pin_code_confirm_confirmation_pin)
    protected PinCodeView mPinCodeView;
    @BindView(R.id.fragment_code_confirmation_subtitle_textview)
    protected TextView mSubtitle;

    /**
     * Set only when a resend starts, so it is null until then.
     */
    private CountDownTimer mTimer;
    /**
     * Starts empty in onCreate and then holds the last pin reported by the pin view.
     */
    private String mPin;

    public CodeConfirmationFragment() {
    }

    public static CodeConfirmationFragment newInstance() {
        return new CodeConfirmationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPin = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_confirmation, container, false /*attachToRoot*/);
        mUnbinder = ButterKnife.bind(this, view);

        // A profile that is already verified opens straight in the verified state.
        if (mProfile != null && mProfile.isPhoneVerified()) {
            markCompleted();
        }
        setupView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its callbacks do not touch the button after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts the screen analytics event each time the page becomes visible to the user.
            EventHelper.postEvent(new CodeConfirmationScreenEvent());
        }
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    public void onEvent(UserUpdateSuccessEvent event) {
        mProfile = mDataManager.getCurrentProfile();
        setupView();
    }

    public void onEventMainThread(PhoneVerificationSuccessEvent event) {
        mMixpanelManager.sendBooleanEvent("RAB phone number confirmed", "phone number confirmed", true);
        markCompleted();
    }

    public void onEventMainThread(PhoneVerificationFailureEvent event) {
        // Clears the entered pin and brings the keyboard back so a new code can be typed.
        mPinCodeView.resetView();
        showKeyboard();
    }

    public void showKeyboard() {
        // The keyboard is asked for on the edit text inside the pin view, which must take focus
        // first for showSoftInput to open it.
        mPinCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText edittext = (EditText) mPinCodeView.findViewById(R.id.view_pin_code_pin_edit_text);
                edittext.requestFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100 /*delayMillis*/);
    }

    public void onEvent(UpdatePhoneNumberSuccessEvent event) {
        mProfile = mDataManager.getCurrentProfile();
        setupView();

        // cancel alone does not call onFinish, so it is called here to re-enable the button and
        // restore its text for the new number.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    public void onEvent(LoadCurrentProfileSuccessEvent event) {
        mProfile = mDataManager.getCurrentProfile();
        setupView();
    }

    private void setupView() {
        mPinCodeView.setPinChangedWatcher(pin -> {
            mPin = pin;
            runValidation();
        });
        // Without a profile the pin watcher is still set, but the button and subtitle keep their
        // layout text.
        if (mProfile == null) {
            return;
        }
        mResendButton.setText(R.string.mobile_number_resend);
        mSubtitle.setText(getString(R.string.confirmation_code_message, mProfile.getFormattedPhoneNumber()));
    }

    private void markCompleted() {
        mVerifiedContainer.setVisibility(View.VISIBLE);
        mFieldsContainer.setVisibility(View.GONE);
        mResendButton.setEnabled(false);
    }

    @Override
    public boolean next() {
        if (mProfile == null) {
            return false;
        }
        if (!mProfile.isPhoneVerified()) {
            EventHelper.postEvent(new ConfirmationCodeNextAnalyticEvent());
            mRegistrationWizard.confirmPhone(mPin);
            return false;
        }
        return true;
    }

    @Override
    protected boolean validateSecondStage() {
        // The pin is valid only at exactly four characters; for example, "123" fails and "1234"
        // passes.
        return mPin.length() == 4;
    }

    @OnClick(R.id.view_pin_code_confirm_resend_button)
    protected void onResendClick() {
        mDataManager.resendPhoneVerification();
        // The button stays disabled until the countdown finishes, so only one resend can be asked
        // for per countdown.
        mResendButton.setEnabled(false);
        mResendButton.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.cool));
        // Runs 61 seconds with a tick each second; a tick at 45800 ms left shows 45, because the
        // division drops the remainder.
        mTimer = new CountDownTimer(61000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String text = getString(R.string.mobile_number_resend_countdown, String.valueOf(millisUntilFinished / 1000));
                mResendButton.setText(text);
            }

            @Override
            public void onFinish() {
                mResendButton.setEnabled(true);
                mResendButton.setTextColor(TalradorResourceUtils.getColor(getActivity(), R.color.primary));
                mResendButton.setText(R.string.mobile_number_resend);
            }
        };
        mTimer.start();
    }

    @OnClick(R.id.view_pin_code_confirm_fat_fingers_button)
    protected void onFatFingersClick() {
        // Opens the phone-number editor with its flag set to true; a successful update comes back
        // as UpdatePhoneNumberSuccessEvent and resets the countdown.
        startActivity(EditPhoneNumberActivity.newIntent(getActivity(), true));
    }
}
