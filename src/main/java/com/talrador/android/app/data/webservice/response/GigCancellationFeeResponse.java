/*
 * Reads "cancellation_fee" into a float, which stays 0 when the reply omits it.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;

public class GigCancellationFeeResponse {

    @SerializedName("cancellation_fee")
    private float mCancellationFee;

    public float getCancellationFee() {
        return mCancellationFee;
    }

}
