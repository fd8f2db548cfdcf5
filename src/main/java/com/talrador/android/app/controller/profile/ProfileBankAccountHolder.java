package com.talrador.android.app.controller.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.BankAccount;

/**
 * View holder for Bank Account field
 */
public class ProfileBankAccountHolder extends RecyclerView.ViewHolder {

    /**
     * Both filled by ButterKnife.bind in the constructor.
     */
    @BindView(R.id.list_item_profile_bank_account_textview)
    protected TextView mBankAccountTextView;

    @BindView(R.id.list_item_profile_bank_account_status_textview)
    protected TextView mStatusTextView;

    public ProfileBankAccountHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * When available is true, bankAccount must be non-null. An account whose micro-deposits are
     * not verified yet also shows a line asking for them.
     */
    public void bind(boolean available, BankAccount bankAccount, boolean achVerified) {
        if (available) {
            mBankAccountTextView.setText(bankAccount.getAccountNumber());
            mStatusTextView.setText(R.string.profile_bank_account_unverified);
            mStatusTextView.setVisibility(achVerified ? View.GONE : View.VISIBLE);
        } else {
            mBankAccountTextView.setText(R.string.none);
            mStatusTextView.setVisibility(View.GONE);
        }
    }
}
