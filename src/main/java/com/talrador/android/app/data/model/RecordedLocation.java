/*
 * Extends NamedLocation with a Gson-mapped timestamp, building the parent from null and two zeros
 * when constructed without arguments.
 */
package com.talrador.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RecordedLocation extends NamedLocation {
    @SerializedName("timestamp")
    private DateTime mTimestamp;

    protected RecordedLocation() {
        super(null, 0, 0);
    }
}
