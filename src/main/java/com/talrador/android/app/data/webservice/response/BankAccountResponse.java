/*
 * Wraps the single bank account that Gson reads from "bank_account"; the getter hands back that
 * object as is.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.BankAccount;

public class BankAccountResponse {

    @SerializedName("bank_account")
    private BankAccount mBankAccount;

    public BankAccount getBankAccount() {
        return mBankAccount;
    }
}
