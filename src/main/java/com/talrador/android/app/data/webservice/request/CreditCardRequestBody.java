/*
 * Builds the credit-card request body by copying ten caller strings into a nested credit_card
 * object that Gson writes under the annotated keys. Nothing is validated or reformatted here, so
 * each value goes out exactly as passed.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardRequestBody implements Serializable {

    @SerializedName("credit_card")
    private CreditCard mCreditCard;

    /**
     * Every parameter is a String, in the order account number, first and last name, expiry month
     * and year, cvv, street, city, state, zip; a swapped pair still compiles and goes out under
     * the wrong keys.
     */
    public CreditCardRequestBody(final String pAccountNumber, final String pFirstName, final String pLastName,
            final String pExpMonth, final String pExpYear, final String pCvv, final String pStreetLine1,
            final String pCity, final String pState, final String pZipCode) {
        super();

        mCreditCard = new CreditCard();
        mCreditCard.mAccountNumber = pAccountNumber;
        mCreditCard.mFirstName = pFirstName;
        mCreditCard.mLastName = pLastName;
        // Expiry month and year stay strings, so a value such as "07" keeps its leading zero.
        mCreditCard.mExpirationMonth = pExpMonth;
        mCreditCard.mExpirationYear = pExpYear;
        mCreditCard.mCvv = pCvv;
        mCreditCard.mStreetLine1 = pStreetLine1;
        mCreditCard.mCity = pCity;
        mCreditCard.mState = pState;
        mCreditCard.mZipCode = pZipCode;
    }

    private static class CreditCard {

        @SerializedName("account_number")
        private String mAccountNumber;
        @SerializedName("first_name")
        private String mFirstName;
        @SerializedName("last_name")
        private String mLastName;
        @SerializedName("expiration_month")
        private String mExpirationMonth;
        @SerializedName("expiration_year")
        private String mExpirationYear;
        @SerializedName("cvv")
        private String mCvv;
        @SerializedName("street_line1")
        private String mStreetLine1;
        @SerializedName("city")
        private String mCity;
        @SerializedName("state")
        private String mState;
        /**
         * The zip code parameter is sent under postal_code.
         */
        @SerializedName("postal_code")
        private String mZipCode;

    }
}
