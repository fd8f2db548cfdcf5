package com.talrador.android.app.data.event;

public class LoadBranchCreditsSuccessEvent extends TalradorEvent {

    private int mCredits;

    /**
     * The user's referral credits as Branch reports them.
     */
    public LoadBranchCreditsSuccessEvent(int credits) {
        mCredits = credits;
    }

    public int getCredits() {
        return mCredits;
    }
}
