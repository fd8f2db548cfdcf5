/*
 * Edits the routing and account number of the profile's preferred bank account. When the show-info
 * flag is set, it first opens BankAccountActivity for a result, and cancelling that screen closes
 * the host activity. Both fields are checked as the user types and when focus moves. save() shows
 * a progress dialog and passes the values, with the stored account id, to the data manager. The
 * success event then dismisses the dialog and finishes the activity; the failure event dismisses
 * it and shows a toast.
 */
package com.talrador.android.app.controller.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.data.event.UpdateBankAccountFailureEvent;
import com.talrador.android.app.data.event.UpdateBankAccountSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.view.ErrorEditText;

public class EditBankAccountFragment extends EditProfileItemFragment {

    /**
     * Arguments-bundle key for the flag that newInstance writes and onCreate reads.
     */
    private static final String ARG_SHOULD_SHOW_ACCOUNT_INFO = "EditBankAccountFragment.ARG_SHOULD_SHOW_ACCOUNT_INFO";

    /**
     * Read once in onCreateView from the preferred bank account, so save() updates that same
     * account.
     */
    private int mBankAccountId;

    /**
     * Exactly 9 characters (min and max both 9). Order 1 makes it the first rule checked, before
     * the account number.
     */
    @BindView(R.id.fragment_edit_bank_routing_number_edittext)
    @TextRule(order = 1, minLength = 9, maxLength = 9, messageResId = R.string.error_routing_number)
    protected ErrorEditText mRoutingNumberEditText;
    /**
     * Accepts 7 to 17 characters; anything shorter or longer shows the bank-account error message.
     */
    @BindView(R.id.fragment_edit_bank_account_number_edittext)
    @TextRule(order = 2, minLength = 7, maxLength = 17, messageResId = R.string.error_bank_account)
    protected ErrorEditText mAccountNumberEditText;

    /**
     * Stores the flag in the arguments bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static EditBankAccountFragment newInstance(boolean shouldShowAccountInfo) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOULD_SHOW_ACCOUNT_INFO, shouldShowAccountInfo);

        EditBankAccountFragment fragment = new EditBankAccountFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = BankAccountActivity.newIntent(getActivity());
        if (getArguments().getBoolean(ARG_SHOULD_SHOW_ACCOUNT_INFO)) {
            // Request code 2 is what lets onActivityResult recognise a cancelled info screen.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_bank_account, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Requires a current profile with a preferred bank account; if either is null, this
        // chained call throws a NullPointerException.
        mBankAccountId = mDataManager.getCurrentProfile().getPreferredBankAccount().getId();

        addValidationOnTextChange(mAccountNumberEditText, mRoutingNumberEditText);
        addValidationOnFocusChange(mAccountNumberEditText, mRoutingNumberEditText);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 finishes the host activity whatever the result code, and
        // returns without calling the superclass.
        if (requestCode == 1) {
            getActivity().finish();
            return;
        } else if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty, so a general user-update success does nothing here; the screen closes only on
     * UpdateBankAccountSuccessEvent.
     */
    @Override
    public void onEvent(UserUpdateSuccessEvent event) {
    }

    /**
     * Closes the progress dialog opened in save() before finishing the activity.
     */
    public void onEvent(UpdateBankAccountSuccessEvent event) {
        dismissProgressDialog();
        getActivity().finish();
    }

    public void onEvent(UpdateBankAccountFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.error_updating_bank_account);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected void save() {
        // The dialog stays up until either UpdateBankAccountSuccessEvent or
        // UpdateBankAccountFailureEvent dismisses it.
        showProgressDialog(R.string.please_wait);
        String accountNumber = mAccountNumberEditText.getText().toString();
        String routingNumber = mRoutingNumberEditText.getText().toString();
        mDataManager.updateBankAccount(mBankAccountId, accountNumber, routingNumber);
    }
}
