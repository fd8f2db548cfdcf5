/*
 * Holds the promotions from the "promotions" array; the getter returns that list, or null if the
 * key is missing.
 */
package com.talrador.android.app.data.webservice.response;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.Promotion;

import java.util.List;

public class PromotionsResponse {
    @SerializedName("promotions")
    private List<Promotion> mPromotions;

    public List<Promotion> getPromotions() {
        return mPromotions;
    }
}
