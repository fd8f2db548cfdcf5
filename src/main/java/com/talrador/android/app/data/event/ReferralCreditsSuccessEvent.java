/*
 * Event carrying a single int amount, fixed at construction and read back through getAmount.
 */
package com.talrador.android.app.data.event;

public class ReferralCreditsSuccessEvent extends TalradorEvent {
    private int mAmount;

    public ReferralCreditsSuccessEvent(int amount) {
        mAmount = amount;
    }

    public int getAmount() {
        return mAmount;
    }
}
