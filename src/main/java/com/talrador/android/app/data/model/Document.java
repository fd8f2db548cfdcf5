/*
 * Holds a document's id, category and location, as filled by Gson. Location is the only field with
 * a setter, so it is the only one a caller can replace.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Document implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("location")
    private String mLocation;

    public int getId() {
        return mId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

}
