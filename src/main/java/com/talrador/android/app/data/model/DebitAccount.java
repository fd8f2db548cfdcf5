/*
 * Describes a payment account that is either PayPal or a credit card. Gson maps the account_type
 * and card_type strings onto the two enums. Setters exist for every field, so a caller can also
 * fill one in by hand. The id, expiration month and year, and status have setters but no getters,
 * so they leave the object only through serialization.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DebitAccount implements Serializable {

    public enum AccountType {
        @SerializedName("paypal")
        PAYPAL,

        @SerializedName("credit_card")
        CREDIT_CARD
    }

    public enum CreditCardType {
        @SerializedName("unknown")
        UNKNOWN(""),

        @SerializedName("amex")
        AMEX("Amex"),

        @SerializedName("discover")
        DISCOVER("Discover"),

        @SerializedName("mastercard")
        MASTERCARD("Mastercard"),

        @SerializedName("visa")
        VISA("Visa");

        /**
         * Display label kept apart from the JSON key. For example, "visa" in JSON becomes VISA,
         * whose label is "Visa".
         */
        private String mPrettyName;

        CreditCardType(String prettyName) {
            mPrettyName = prettyName;
        }

        public String getPrettyName() {
            return mPrettyName;
        }
    }

    /**
     * Boxed so that an absent id stays null instead of defaulting to 0.
     */
    @SerializedName("id")
    private Integer mId;

    @SerializedName("card_type")
    private CreditCardType mCardType;

    /**
     * Month and year stay as the strings received, with no numeric parsing or range check.
     */
    @SerializedName("expiration_month")
    private String mExpirationMonth;

    @SerializedName("expiration_year")
    private String mExpirationYear;

    @SerializedName("last_digits")
    private String mLastDigits;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("account_type")
    private AccountType mAccountType;

    @SerializedName("email")
    private String mAccountLoginEmail;

    public CreditCardType getCardType() {
        return mCardType;
    }

    public String getLastDigits() {
        return mLastDigits;
    }

    public AccountType getAccountType() {
        return mAccountType;
    }

    public String getAccountLoginEmail() {
        return mAccountLoginEmail;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public void setCardType(CreditCardType cardType) {
        mCardType = cardType;
    }

    public void setExpirationMonth(String expirationMonth) {
        mExpirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        mExpirationYear = expirationYear;
    }

    public void setLastDigits(String lastDigits) {
        mLastDigits = lastDigits;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setAccountType(AccountType accountType) {
        mAccountType = accountType;
    }

    public void setAccountLoginEmail(String accountLoginEmail) {
        mAccountLoginEmail = accountLoginEmail;
    }
}
