/*
 * Failure event carrying an optional String tag; the no-argument constructor leaves the tag null,
 * and getTag then returns null.
 */
package com.talrador.android.app.data.event;

public class RedeemPromoCodeFailureEvent extends TalradorFailureEvent {

    private String mTag;

    public RedeemPromoCodeFailureEvent() {
    }

    public RedeemPromoCodeFailureEvent(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
