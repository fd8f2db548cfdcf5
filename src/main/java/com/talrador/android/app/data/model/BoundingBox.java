/*
 * Pairs a northeast and a southwest corner under those JSON keys. It has no getters, so the
 * corners leave the object only through serialization.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoundingBox implements Serializable {

    @SerializedName("northeast")
    private BasicLocation mNortheast;

    @SerializedName("southwest")
    private BasicLocation mSouthwest;

    public BoundingBox(BasicLocation northeast, BasicLocation southwest){
        mNortheast = northeast;
        mSouthwest = southwest;
    }

}
