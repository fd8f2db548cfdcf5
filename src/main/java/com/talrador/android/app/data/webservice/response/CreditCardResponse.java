/*
 * Turns a credit card reply into the app's DebitAccount model. Gson fills the private nested
 * CreditCard from the "credit_card" object. createDebitAccountFromResponse then copies all six of
 * its fields onto a new DebitAccount and marks that account as a credit card.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.DebitAccount;

public class CreditCardResponse {

    @SerializedName("credit_card")
    private CreditCard mCreditCard;

    private class CreditCard {

        @SerializedName("card_type")
        private DebitAccount.CreditCardType mCreditCardType;

        @SerializedName("id")
        private int mId;

        @SerializedName("last_digits")
        private String mLastDigits;

        @SerializedName("expiration_month")
        private String mExpirationMonth;

        @SerializedName("expiration_year")
        private String mExpirationYear;

        @SerializedName("status")
        private String mStatus;
    }

    /**
     * Requires a reply that contained "credit_card": mCreditCard is read without a null check, so
     * an absent object throws NullPointerException at the first field copy.
     */
    public DebitAccount createDebitAccountFromResponse() {
        final DebitAccount debitAccount = new DebitAccount();
        debitAccount.setAccountType(DebitAccount.AccountType.CREDIT_CARD);
        debitAccount.setId(mCreditCard.mId);
        debitAccount.setCardType(mCreditCard.mCreditCardType);
        debitAccount.setStatus(mCreditCard.mStatus);
        debitAccount.setExpirationMonth(mCreditCard.mExpirationMonth);
        debitAccount.setExpirationYear(mCreditCard.mExpirationYear);
        debitAccount.setLastDigits(mCreditCard.mLastDigits);

        return debitAccount;
    }

}
