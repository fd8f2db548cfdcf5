/*
 * Runs the screen where a user types a promotion code and redeems it. Typed text is limited to
 * upper-cased letters and digits, and validation results turn the redeem button on or off. A click
 * sends the code to DataManager tagged with this class's simple name and posts two analytics
 * events. The outcome arrives later through the onEvent handlers, which the base fragment delivers
 * because registerForEvents returns true. A matching success opens ChaChingActivity with the
 * credited amount, while failures show an alert. mHasRedeemedCode survives recreation through the
 * saved-state bundle and decides what the Done button does.
 */
package com.talrador.android.app.controller.promotions;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.BranchServerErrorEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.RedeemPromoCodeFailureEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.promocodes.RedeemCodeAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.UserRedeemsCodeAnaylicEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.RedeemCodeScreenEvent;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class RedeemCodeFragment extends TalradorFragment {

    /**
     * Bundle key used by onSaveInstanceState to store mHasRedeemedCode and by onCreate to read it
     * back.
     */
    private static final String EXTRA_REDEEMED_CODE = "RedeemCodeFragment.EXTRA_REDEEMED_CODE";

    @Inject
    protected DataManager mDataManager;

    /**
     * The validator requires this field to be filled before onValidationSucceeded enables the
     * redeem button.
     */
    @Required(order = 1)
    @BindView(R.id.fragment_redeem_code_edittext)
    protected EditText mEnterCodeEditText;

    @BindView(R.id.fragment_redeem_code_button)
    protected Button mRedeemButton;

    /**
     * Holds the code from the last redeem click so the success handler can log the same value
     * after the asynchronous reply.
     */
    private String mPromoCode;
    /**
     * Becomes true only in the matching success handler and is restored in onCreate; onDoneClick
     * reads it.
     */
    private boolean mHasRedeemedCode;

    public RedeemCodeFragment() {
    }

    public static RedeemCodeFragment newInstance() {
        return new RedeemCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // On first creation the bundle is null and the flag keeps its default of false.
        if (savedInstance != null) {
            mHasRedeemedCode = savedInstance.getBoolean(EXTRA_REDEEMED_CODE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_code, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The button starts disabled and is enabled only once validation of the edit text
        // succeeds.
        mRedeemButton.setEnabled(false);
        addValidationOnTextChange(mEnterCodeEditText);
        // Filters run in array order, so the character check sees raw input before AllCaps
        // upper-cases it: typing "a" passes and shows as "A".
        mEnterCodeEditText.setFilters(new InputFilter[]{new AlphanumericInputFilter(),
                new InputFilter.AllCaps()});
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_REDEEMED_CODE, mHasRedeemedCode);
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
        return new RedeemCodeScreenEvent();
    }

    @OnClick(R.id.fragment_redeem_code_button)
    public void onRedeemClick() {
        showProgressDialog(R.string.please_wait);
        mPromoCode = mEnterCodeEditText.getText().toString();
        // The simple-name tag ("RedeemCodeFragment") comes back on the success event and is how
        // this screen recognises its own request.
        mDataManager.redeemPromoCode(mPromoCode, RedeemCodeFragment.class.getSimpleName());
        EventHelper.postEvent(new UserRedeemsCodeAnaylicEvent());
        EventHelper.postEvent(new RedeemCodeAnalyticEvent(mPromoCode));
    }

    @OnClick(R.id.fragment_redeem_code_done_button)
    public void onDoneClick() {
        // After a redeem, Done goes to the home screen on the profile tab; otherwise it just
        // closes the hosting activity.
        if (mHasRedeemedCode) {
            startActivity(HomeActivity.newIntent(getActivity(), HomeActivity.TabType.PROFILE));
        } else {
            getActivity().finish();
        }
    }

    public void onEvent(RedeemPromoCodeSuccessEvent event) {
        // The isEmpty check keeps a null tag from reaching equals, and the comparison ignores
        // success events raised for requests sent under other tags.
        if (!TextUtils.isEmpty(event.getTag()) &&
                event.getTag().equals(RedeemCodeFragment.class.getSimpleName())) {
            mMixpanelManager.sendStringEvent("user redeems a promo code", "code", mPromoCode);
            dismissProgressDialog();
            mHasRedeemedCode = true;
            mEnterCodeEditText.setText("");
            int amount = event.getAmount();
            startActivity(ChaChingActivity.newIntent(getActivity(), amount));
            getActivity().finish();
        }
    }

    /**
     * This handler reacts to every failure event without checking a tag.
     */
    public void onEvent(RedeemPromoCodeFailureEvent event) {
        dismissProgressDialog();
        showAlertDialog(R.string.invalid_promo_code);
    }

    public void onEvent(BranchServerErrorEvent event) {
        dismissProgressDialog();
        showAlertDialog(R.string.branch_server_error);
    }

    @Override
    public void onValidationSucceeded() {
        mRedeemButton.setEnabled(true);
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // The superclass handles the failure first, then the button is disabled so an invalid code
        // cannot be submitted.
        super.onValidationFailed(failedView, failedRule);
        mRedeemButton.setEnabled(false);
    }

    /**
     * Rejects a whole insertion if any character in it is not an ASCII letter or digit.
     */
    private class AlphanumericInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each character is matched as its own one-character string against this pattern.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
            for (int i = start; i < end; i++) {
                if (!pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                    // Returning an empty string drops the entire inserted chunk: pasting "AB-1"
                    // checks A and B, fails on '-', and inserts nothing.
                    return "";
                }
            }
            // Null tells the framework to accept the source text unchanged.
            return null;
        }
    }
}
