/*
 * Maps the numeric "credit_status" of a reply onto an enum.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class ReferralCreditsResponse {

    @SerializedName("credit_status")
    private Integer mCreditStatus;

    public ReferralCreditsStatus getCreditStatus() {
        return ReferralCreditsStatus.fromInteger(mCreditStatus);
    }

    public enum ReferralCreditsStatus {
        SUCCESS(0),
        ERROR(1),
        ALREADY_CREATED_GIG(2);

        private int mStatusCode;

        ReferralCreditsStatus(int code) {
            mStatusCode = code;
        }

        /**
         * Falls back to ERROR for null or for any code not listed: 2 yields ALREADY_CREATED_GIG,
         * while 7 or a missing field yields ERROR. The null check must come first, because the
         * comparison unboxes the Integer.
         */
        public static ReferralCreditsStatus fromInteger(Integer value) {
            if (value == null) {
                return ERROR;
            }
            for (ReferralCreditsStatus status : ReferralCreditsStatus.values()) {
                if (value == status.getStatusCode()) {
                    return status;
                }
            }
            return ERROR;
        }

        public int getStatusCode() {
            return mStatusCode;
        }
    }
}
