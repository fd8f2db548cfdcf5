/*
 * Describes a vehicle by id, category code and color as read from JSON, and formats them for
 * display; toString joins the display color and category with a space.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vehicle implements Serializable {
    @SerializedName("id")
    private int mId;

    @SerializedName("category")
    private String mCategory = null;

    @SerializedName("color")
    private String mColor = null;

    public int getId() {
        return mId;
    }

    /**
     * Maps the category code to a label; two_door and sedan share a label, a null or empty
     * category gives an empty string, and any unknown code falls back to the sedan label.
     */
    public String getDisplayCategory() {
        if (TextUtils.isEmpty(mCategory)) {
            return "";
        }

        switch (mCategory) {
            case "two_door":
            case "sedan":
                return "Two Door / Sedan";
            case "hatchback_suv":
                return "Hatchback / SUV";
            case "van":
                return "Minivan / Passenger Van";
            case "pickup_truck":
                return "Pickup Truck";
            case "cargo_van":
                return "Cargo Van";
            case "box_truck":
                return "Box Truck (10 \u2013 15 ft)";
            case "large_box_truck":
                return "Box Truck (16 \u2013 25 ft)";
            case "oversized_box_truck":
                return "Box Truck (26+ ft)";
        }

        return "Two Door / Sedan";
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * Capitalizes only the first character, so "dark blue" becomes "Dark blue"; the empty check
     * returns early before substring could fail on an empty string.
     */
    public String getDisplayColor() {
        if (TextUtils.isEmpty(mColor)) {
            return "";
        }

        return mColor.substring(0, 1).toUpperCase() +
                mColor.substring(1);
    }

    public void setColor(String color) {
        mColor = color;
    }

    @Override
    public String toString() {
        // With no color the result starts with a space, for example " Cargo Van".
        return getDisplayColor() + " " + getDisplayCategory();
    }
}
