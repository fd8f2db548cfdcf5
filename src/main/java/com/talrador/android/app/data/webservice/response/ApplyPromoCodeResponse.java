/*
 * Reads a reply whose "metadata" object holds an "amount"; the amount is kept as the raw string
 * from the reply and is not parsed as a number here.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class ApplyPromoCodeResponse {
    @SerializedName("metadata") private Metadata mMetadata;

    public Metadata getMetadata() {
        return mMetadata;
    }

    public class Metadata {
        @SerializedName("amount") private String mAmount;

        public String getAmount() {
            return mAmount;
        }
    }
}
