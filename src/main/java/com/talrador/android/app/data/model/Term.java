/*
 * Identifies one terms document by category and version strings, both mapped to JSON by Gson and
 * set only through the constructor, since the class has no setters.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Term implements Serializable {
    @SerializedName("category")
    private String mCategory;

    @SerializedName("version")
    private String mVersion;

    public Term(String category, String version) {
        mCategory = category;
        mVersion = version;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getVersion() {
        return mVersion;
    }
}
