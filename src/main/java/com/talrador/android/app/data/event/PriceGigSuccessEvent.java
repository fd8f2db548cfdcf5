/*
 * Carries a gig price quote as separate float amounts: the love amount, service fee, additional
 * insurance fee, insured value, total and distance. It also carries an estimated delivery
 * deadline. The class computes nothing, so the total is exactly what the caller passed and is not
 * derived from the other amounts here.
 */
package com.talrador.android.app.data.event;

import org.joda.time.DateTime;

/**
 * The event indicating the gig price has been retrieved successfully.
 */
public class PriceGigSuccessEvent extends TalradorEvent {

    private float mTalradorLove;
    private float mServiceFee;
    private float mAdditionalInsuranceFee;
    private float mInsuredValue;
    private float mTotal;
    private float mDistance;
    /**
     * This is a Joda-Time DateTime, which is immutable, so sharing the reference cannot let
     * another holder change the estimate.
     */
    private DateTime mDeliveryDeadlineEstimate;

    /**
     * Six of the seven parameters are floats, so swapping two of them compiles without error. Keep
     * the call order matching this parameter order, for example service fee second and total
     * fifth.
     */
    public PriceGigSuccessEvent(float talradorLove,
                                float serviceFee,
                                float additionalInsuranceFee,
                                float insuredValue,
                                float total,
                                float distance,
                                DateTime deliveryDeadlineEstimate) {

        mTalradorLove = talradorLove;
        mServiceFee = serviceFee;
        mAdditionalInsuranceFee = additionalInsuranceFee;
        mInsuredValue = insuredValue;
        mTotal = total;
        mDistance = distance;
        mDeliveryDeadlineEstimate = deliveryDeadlineEstimate;
    }

    public float getTalradorLove() {
        return mTalradorLove;
    }

    public float getServiceFee() {
        return mServiceFee;
    }

    public float getAdditionalInsuranceFee() {
        return mAdditionalInsuranceFee;
    }

    public float getTotal() {
        return mTotal;
    }

    public float getDistance() {
        return mDistance;
    }

    public DateTime getDeliveryDeadlineEstimate() {

        return mDeliveryDeadlineEstimate;
    }
}
