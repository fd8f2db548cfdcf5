/*
 * Holds a gig price quote: total, insured value, distance, a nested fee breakdown and a deadline
 * estimate. The fee getters read through the breakdown and return 0 when the reply had no
 * "price_breakdown". The deadline string is parsed into a Joda DateTime only when asked for, and
 * again on each call.
 */
package com.talrador.android.app.data.webservice.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.util.TalradorDateUtils;

import org.joda.time.DateTime;

public class PriceGigResponse {

    @SerializedName("price_breakdown")
    protected PriceBreakdown mPriceBreakdown;

    @SerializedName("insured_value")
    protected float mInsuredValue;

    @SerializedName("total_price")
    protected float mTotal;

    @SerializedName("total_distance")
    protected float mTotalDistance;

    @SerializedName("delivery_deadline_estimate")
    protected String mDeliveryDeadlineEstimate;

    public class PriceBreakdown {
        @SerializedName("driver_fee")
        protected float mDriverFee;

        @SerializedName("booking_fee")
        protected float mBookingFee;

        @SerializedName("insurance_fee")
        protected float mInsuranceFee;

        public float getDriverFee() {
            return mDriverFee;
        }
        public float getBookingFee() {
            return mBookingFee;
        }
        public float getInsuranceFee() {
            return mInsuranceFee;
        }
    }

    public PriceBreakdown getPriceBreakdown() {
        return mPriceBreakdown;
    }

    /**
     * Returns the breakdown's driver fee under another name. With a driver_fee of 12.5 it returns
     * 12.5; with no breakdown it returns 0.
     */
    public float getTalradorLove() {
        if (getPriceBreakdown() == null) return 0.0f;
        return getPriceBreakdown().getDriverFee();
    }

    public float getServiceFee() {
        if (getPriceBreakdown() == null) return 0.0f;
        return getPriceBreakdown().getBookingFee();
    }

    public float getAdditionalInsuranceFee() {
        if (getPriceBreakdown() == null) return 0.0f;
        return getPriceBreakdown().getInsuranceFee();
    }

    public float getInsuredValue() {
        return mInsuredValue;
    }

    public float getTotal() {
        return mTotal;
    }

    public float getTotalDistance() {
        return mTotalDistance;
    }

    /**
     * Returns null for a missing or empty string rather than parsing it. A non-empty value that
     * doesn't match SERVER_DATE_TIME_FORMATTER makes Joda's parseDateTime throw
     * IllegalArgumentException.
     */
    public DateTime getDeliveryDeadlineEstimate() {
        if (TextUtils.isEmpty(mDeliveryDeadlineEstimate)) {
            return null;
        }

        return TalradorDateUtils.SERVER_DATE_TIME_FORMATTER.parseDateTime(mDeliveryDeadlineEstimate);
    }
}
