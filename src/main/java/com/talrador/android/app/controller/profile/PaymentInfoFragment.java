/*
 * The text is rebuilt in onResume from the current profile: a PayPal email, or a card type with
 * its last digits, with the button reading add or change to match. The DataManager comes in by
 * field injection and the two views by ButterKnife.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.DebitAccount;
import com.talrador.android.app.data.model.Profile;

import javax.inject.Inject;

/**
 * Shows the current user's payment method and opens EditPaymentActivity to add or change it.
 */
public class PaymentInfoFragment extends TalradorFragment {

    @Inject protected DataManager mDataManager;

    @BindView(R.id.fragment_payment_info_payment_method_textview)
    protected TextView mPaymentMethodTextView;

    @BindView(R.id.fragment_payment_info_edit_button)
    protected Button mEditButton;

    public static Fragment newInstance() {
        return new PaymentInfoFragment();
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, and the
     * inject adapter builds one with it too.
     */
    public PaymentInfoFragment() {
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_payment_info, container, false);
        // Fills the two @BindView fields and routes edit clicks to onEditClick; the Unbinder goes
        // into mUnbinder.
        mUnbinder = ButterKnife.bind(this, content);
        return content;
    }

    /**
     * Read again on every resume, so a method added on EditPaymentActivity shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        Profile profile = mDataManager.getCurrentProfile();
        // With no debit account the text reads None and the button offers to add one; the early
        // return keeps the change label below from overwriting it.
        if (!profile.hasDebitAccount()) {
            mPaymentMethodTextView.setText(R.string.none);
            mEditButton.setText(R.string.payment_info_add_button);
            return;
        }

        DebitAccount debitAccount = profile.getPreferredDebitAccount();
        // An account type other than these two cases leaves the text as it was set before, while
        // the button still reads change.
        switch (debitAccount.getAccountType()) {
            case PAYPAL:
                mPaymentMethodTextView.setText(getString(R.string.paypal_email, debitAccount.getAccountLoginEmail()));
                break;
            case CREDIT_CARD:
                String cardType = debitAccount.getCardType().getPrettyName();
                mPaymentMethodTextView.setText(getString(R.string.credit_card_type_last_four, cardType, debitAccount.getLastDigits()));
                break;
        }
        mEditButton.setText(R.string.payment_info_change_button);
    }

    @OnClick(R.id.fragment_payment_info_edit_button)
    public void onEditClick() {
        startActivity(EditPaymentActivity.newIntent(getActivity()));
    }
}
