/*
 * Lets the user add a payment method, either by logging in to PayPal or by opening the credit card
 * screen. The PayPal button starts login through a PaypalDelegate and shows a progress dialog. The
 * result comes back through onActivityResult, is sorted by the delegate, and on success its auth
 * code goes to DataManager. The outcome of that call arrives as PaypalLoginSuccessEvent or
 * PaypalLoginFailureEvent. Both events dismiss the dialog; success also finishes the activity. The
 * credit card button opens CreditCardInfoActivity, and an AddCreditCardSuccessEvent finishes this
 * screen.
 */
package com.talrador.android.app.controller.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.registration.CreditCardInfoActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.AddCreditCardSuccessEvent;
import com.talrador.android.app.data.event.PaypalLoginFailureEvent;
import com.talrador.android.app.data.event.PaypalLoginSuccessEvent;

import javax.inject.Inject;

public class EditPaymentFragment extends TalradorFragment {

    @Inject protected DataManager mDataManager;

    private PaypalDelegate mPaypalDelegate;

    public static Fragment newInstance() {
        return new EditPaymentFragment();
    }

    public EditPaymentFragment() {
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, so onActivityResult and the PayPal button depend on
        // onCreate having run first.
        mPaypalDelegate = new PaypalDelegate(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_edit_payment, container, false);
        mUnbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is passed through the delegate first. Results it does not
        // recognise take the default branch and go to super.
        PaypalDelegate.Result result = mPaypalDelegate.handleIntent(requestCode, resultCode, data);

        switch (result) {
            case LOGIN_SUCCESS:
                // On success the progress dialog stays open; the PayPal login events that follow
                // dismiss it.
                String authCode = mPaypalDelegate.getAuthorizationCode();
                mDataManager.setPaypalAuthCode(authCode);
                break;
            case LOGIN_FAIL:
                // A failed login shows the failure dialog and then falls into LOGIN_CANCEL, so
                // both cases dismiss the progress dialog.
                mPaypalDelegate.showPaypalLoginFailureDialog();
                // falls through to dismiss the progress dialog
            case LOGIN_CANCEL:
                dismissProgressDialog();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    //region Events Handlers

    public void onEvent(AddCreditCardSuccessEvent event) {
        // The credit card path never opened a progress dialog, so this handler only closes the
        // activity.
        getActivity().finish();
    }

    public void onEvent(PaypalLoginFailureEvent event) {
        dismissProgressDialog();
        mPaypalDelegate.showPaypalLoginFailureDialog();
    }

    public void onEvent(PaypalLoginSuccessEvent event) {
        toast(R.string.paypal_login_success_msg);
        dismissProgressDialog();
        getActivity().finish();
    }

    //endregion

    //region Ui Handlers

    @OnClick(R.id.fragment_edit_payment_paypal_button)
    public void onPaypalButtonClick() {
        // Login starts before the progress dialog is shown. The dialog is closed by whichever
        // activity result or event ends the login.
        mPaypalDelegate.startPaypalLogin();
        showProgressDialog(R.string.please_wait);
    }

    @OnClick(R.id.fragment_edit_payment_credit_card_button)
    public void onAddCreditCardClick() {
        startActivity(CreditCardInfoActivity.newIntent(getActivity()));
    }

    //endregion
}
