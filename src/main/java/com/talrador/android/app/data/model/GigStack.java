package com.talrador.android.app.data.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.controller.home.map.MarkerData;

import java.io.Serializable;

/**
 * A group of gigs drawn as one map marker. isStack returns true.
 */
public class GigStack extends BasicLocation implements MarkerData, Serializable {

    @SerializedName("geohash")
    private String mGeohash;

    /**
     * Coordinates start at 0,0 and are replaced by the deserialized values.
     */
    protected GigStack() {
        super(0, 0);
    }

    @Override
    public LatLng getPosition() {
        return toLatLng();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;

        if (this.getClass() != o.getClass()) {
            return false;
        }
        GigStack gigStack = (GigStack) o;

        if (this.getPosition() == null ? gigStack.getPosition() != null : !this.getPosition().equals(gigStack.getPosition())) return false;
        if (this.getPosition() != gigStack.getPosition()) return false;
        // Only the number of gig ids is compared, not the ids themselves.
        if (this.getGigIds().size() != gigStack.getGigIds().size()) return false;

        return true;
    }

    @Override
    public boolean isStack() {
        return true;
    }
}
