package com.talrador.android.app.data.event;

/**
 * Carries the fee the sender would pay to cancel the gig.
 */
public class GigCancellationFeeSuccessEvent extends TalradorEvent {

    private int mGigId;
    private float mCancellationFee;

    public GigCancellationFeeSuccessEvent(int gigId, float cancellationFee) {
        mGigId = gigId;
        mCancellationFee = cancellationFee;
    }

    public int getGigId() {
        return mGigId;
    }

    public float getCancellationFee() {
        return mCancellationFee;
    }
}
