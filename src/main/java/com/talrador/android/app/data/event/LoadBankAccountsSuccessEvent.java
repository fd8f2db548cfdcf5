package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.BankAccount;

/**
 * The event indicating the user's bank account has been retrieved.
 */
public class LoadBankAccountsSuccessEvent extends TalradorEvent {

    private BankAccount mBankAccount;

    public LoadBankAccountsSuccessEvent(BankAccount bankAccount) {
        mBankAccount = bankAccount;
    }

    public BankAccount getBankAccount() {
        return mBankAccount;
    }
}
