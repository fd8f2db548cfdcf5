/*
 * Serializable map marker that holds only the NamedLocation read from the "location" key; this
 * class defines no accessor for it.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapMarker implements Serializable {

    @SerializedName("location")
    protected NamedLocation mLocation;

    public MapMarker() {
    }
}
