/*
 * Shows the user's stored bank routing and account numbers in two edit fields and returns
 * RESULT_OK when edit is pressed. onCreateView binds the views, shows a progress dialog and asks
 * DataManager for the bank accounts. The answer comes back as a success or failure event, handled
 * by the matching onEvent overload. Both overloads dismiss the dialog. usesInjection and
 * registerForEvents return true; mDataManager and the event delivery rely on the base class acting
 * on these.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.LoadBankAccountsFailureEvent;
import com.talrador.android.app.data.event.LoadBankAccountsSuccessEvent;
import com.talrador.android.app.data.model.BankAccount;
import com.talrador.android.app.view.ErrorEditText;

import javax.inject.Inject;

public class BankAccountFragment extends TalradorFragment {

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_bank_account_number_edittext)
	protected ErrorEditText mAccountNumberEditText;

    @BindView(R.id.fragment_bank_routing_number_edittext)
	protected ErrorEditText mRoutingNumberEditText;

	public static BankAccountFragment newInstance() {

		return new BankAccountFragment();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bank_account, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The dialog stays up until one of the two event handlers dismisses it.
        showProgressDialog(R.string.please_wait);
        mDataManager.getBankAccounts();

        return view;
    }

    @Override
    protected boolean usesInjection() {

        return true;
    }

    @Override
    protected boolean registerForEvents() {

        return true;
    }

    @SuppressWarnings("unused")
	public void onEvent(LoadBankAccountsSuccessEvent event) {

        dismissProgressDialog();

        BankAccount bankAccount = event.getBankAccount();
        // The routing number is shown behind a fixed six-asterisk prefix: a value of "1234"
        // displays as "******1234".
        mRoutingNumberEditText.setText("******" + bankAccount.getRoutingNumber());
        // The account number is displayed exactly as received.
        mAccountNumberEditText.setText(bankAccount.getAccountNumber());
    }

    @SuppressWarnings("unused")
    public void onEvent(LoadBankAccountsFailureEvent event) {

        dismissProgressDialog();
        toast(R.string.error_generic);
        // The canceled result is set but the activity is not finished, so the user stays on this
        // screen.
        getActivity().setResult(Activity.RESULT_CANCELED);
    }

    @OnClick(R.id.fragment_bank_account_edit_button)
    protected void onEditClick() {

        // RESULT_OK tells the caller that edit was chosen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
