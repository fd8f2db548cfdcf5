/*
 * Builds the bank-account request body by nesting the caller's account, routing and name values
 * inside a bank_account object, so Gson emits {"bank_account":{...}}. The account type and holder
 * type are set by the constructor rather than supplied.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccountBody implements Serializable {

    @SerializedName("bank_account")
    private BankAccount mBank;

    /**
     * The account number comes before the routing number; swapping the two still compiles and
     * sends each value under the other key.
     */
    public BankAccountBody(final String pAccountNumber, final String pRoutingNumber, final String pFirstName,
            final String pLastName) {
        mBank = new BankAccount();
        mBank.mAccountNumber = pAccountNumber;
        mBank.mRoutingNumber = pRoutingNumber;
        mBank.mFirstName = pFirstName;
        mBank.mLastName = pLastName;
        // Any account built through this constructor is declared a personal checking account; no
        // argument can change either value.
        mBank.mAccountType = "checking";
        mBank.mAccountHolderType = "personal";
    }

    private static class BankAccount {

        @SerializedName("account_number")
        private String mAccountNumber;
        @SerializedName("routing_number")
        private String mRoutingNumber;
        @SerializedName("account_type")
        private String mAccountType;
        @SerializedName("account_holder_type")
        private String mAccountHolderType;
        @SerializedName("first_name")
        private String mFirstName;
        @SerializedName("last_name")
        private String mLastName;

    }
}
