/*
 * Wraps a BasicLocation under the location key; it is stored by reference, so changes made to it
 * before serialisation show up in the body.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.data.model.BasicLocation;

public class LocationBody {

    @SerializedName("location")
    private BasicLocation mLocation;

    public LocationBody(final BasicLocation pLocation) {
        mLocation = pLocation;
    }
}
