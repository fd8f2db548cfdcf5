/*
 * Gson body for applying a promo code, writing the three constructor strings under branch_key,
 * branch_secret and identity.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ApplyPromoCodeBody {

    @SerializedName("branch_key")
    private String mBranchKey;
    @SerializedName("branch_secret")
    private String mBranchSecret;
    @SerializedName("identity")
    private String mIdentity;

    /**
     * Arguments come as key, identity, secret, which is not the field order, so callers must
     * follow this order.
     */
    public ApplyPromoCodeBody(final String pBranchKey, final String pIdentity, final String pBranchSecret) {
        mBranchKey = pBranchKey;
        mIdentity = pIdentity;
        mBranchSecret = pBranchSecret;
    }
}
