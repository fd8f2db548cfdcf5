/*
 * Serializable price line with a category, a description and an amount. The amount is the only
 * value that can change after construction.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineItem implements Serializable {
    @SerializedName(value = "category")
    private String mCategory;

    @SerializedName(value = "amount")
    private float mAmount;

    @SerializedName(value = "description")
    private String mDescription;

    /**
     * All three values are stored as given, with no null or range checks.
     */
    public LineItem(String category, float amount, String description) {
        mCategory = category;
        mAmount = amount;
        mDescription = description;
    }

    public String getCategory() {
        return mCategory;
    }

    public float getAmount() {
        return mAmount;
    }

    public void setAmount(float amount) {
        mAmount = amount;
    }

    public String getDescription() {
        return mDescription;
    }
}
