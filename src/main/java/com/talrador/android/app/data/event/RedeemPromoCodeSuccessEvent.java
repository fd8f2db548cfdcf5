/*
 * Success event holding an int amount, a promo code string and an optional tag, each set in a
 * constructor and read back through its own getter.
 */
package com.talrador.android.app.data.event;

public class RedeemPromoCodeSuccessEvent extends TalradorEvent {
    private String mPromoCode;
    private int mAmount;
    private String mTag;

    /**
     * The amount comes before the promo code here; mTag stays null, so getTag returns null for
     * events built this way.
     */
    public RedeemPromoCodeSuccessEvent(int amount, String promoCode) {
        mPromoCode = promoCode;
        mAmount = amount;
    }

    public RedeemPromoCodeSuccessEvent(int amount, String promoCode, String tag) {
        mPromoCode = promoCode;
        mAmount = amount;
        mTag = tag;
    }

    public int getAmount() {
        return mAmount;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public String getTag() {
        return mTag;
    }
}
