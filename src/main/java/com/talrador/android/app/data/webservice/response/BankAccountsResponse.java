/*
 * Wraps the list of bank accounts under "bank_accounts"; the getter returns that list itself, or
 * null if the key is missing.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.BankAccount;

import java.util.List;

public class BankAccountsResponse {

    @SerializedName("bank_accounts")
    private List<BankAccount> mBankAccounts;

    public List<BankAccount> getBankAccounts() {
        return mBankAccounts;
    }
}
