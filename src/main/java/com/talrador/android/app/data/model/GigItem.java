package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Weight and dimensions describe one unit of the item, and quantity counts the units. Fields
 * missing from the JSON stay 0.
 */
public class GigItem implements Serializable {

    // The length of each GigItem
    @SerializedName("length")
    private float mLength;

    // The width of each GigItem
    @SerializedName("width")
    private float mWidth;

    // The height of each GigItem
    @SerializedName("height")
    private float mHeight;

    // The description of the content of each GigItem
    @SerializedName("description")
    private String mDescription;

    // Reference id of the item
    @SerializedName("reference_id")
    private String mReferenceId;

    // The weight of each GigItem
    @SerializedName("weight")
    private float mWeight;

    /**
     * Summed across items by GigDetail.getItemQuantity.
     */
    @SerializedName("quantity")
    private int mQuantity;

    public GigItem() {}

    public float getLength() {
        return mLength;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWeight() {
        return mWeight;
    }

    public int getQuantity() {
        return mQuantity;
    }
}
