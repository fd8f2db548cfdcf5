/*
 * Cancellation request body that sends the free-text reason under cancellation_comment and the
 * category under cancellation_category.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class CancelReasonBody {
    @SerializedName("cancellation_comment")
    private String mReason;
    @SerializedName("cancellation_category")
    private String mCategory;

    /**
     * The reason comes first and the category second.
     */
    public CancelReasonBody(final String pReason, final String pCategory) {
        mReason = pReason;
        mCategory = pCategory;
    }
}
