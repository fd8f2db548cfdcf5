/*
 * Represents several gigs grouped at one map point, holding their ids and geohash. Its position
 * comes from its own coordinates, and isStack returning true sets it apart from a single gig
 * marker.
 */
package com.talrador.android.app.data.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.controller.home.map.MarkerData;

import java.io.Serializable;
import java.util.List;

public class GigStack extends BasicLocation implements MarkerData, Serializable {

    @SerializedName("geohash")
    private String mGeohash;

    @SerializedName("gig_ids")
    private List<Integer> mGigIds;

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
        // Only the count of ids is compared, so two stacks at one position holding the same number
        // of different gigs are equal.
        if (this.getGigIds().size() != gigStack.getGigIds().size()) return false;

        return true;
    }

    public List<Integer> getGigIds() {
        return mGigIds;
    }

    /**
     * The ids joined with commas, as the "ids" query of the stacked gigs search takes them.
     */
    public String getIdsString() {
        // For ids 3, 8 and 12 this yields "3,8,12".
        return TextUtils.join(",", mGigIds);
    }

    @Override
    public boolean isStack() {
        return true;
    }
}
