/*
 * Represents a single gig as a map marker, carrying its id, bearing, distance and geohash. It
 * places itself at its pickup location, which is kept in the inherited location field. Getters
 * turn missing numbers into 0 instead of failing on unboxing. isStack returning false tells it
 * apart from a stack of gigs.
 */
package com.talrador.android.app.data.model;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.talrador.android.app.controller.home.map.MarkerData;

import java.io.Serializable;

public class GigLite extends MapMarker implements MarkerData, Serializable {
    private static final String TAG = "GigLite";

    @SerializedName("id")
    private Integer mId;

    @SerializedName("bearing")
    private Float mBearing;

    @SerializedName("total_distance")
    private Double mDistance;

    @SerializedName("geohash")
    private String mGeohash;

    public GigLite() {}

    public GigLite(int id) {
        mId = id;
    }

    /**
     * Two gigs without an id both read as 0, so they share a hash code and pass the id check in
     * equals.
     */
    public int getId() {
        if (mId == null) {
            Log.w(TAG, "trying to unbox null Integer");
            return 0;
        } else {
            return mId;
        }
    }

    public float getBearing() {
        return mBearing != null ? mBearing : 0;
    }

    public NamedLocation getPickupLocation() {
        return mLocation;
    }

    public LatLng getPickupLatLng() {
        return mLocation != null ? mLocation.toLatLng() : null;
    }

    @Override
    public LatLng getPosition() {
        return getPickupLatLng();
    }

    public void setPickupLocation(NamedLocation pickupLocation) {
        mLocation = pickupLocation;
    }

    public double getDistance() {
        return mDistance != null ? mDistance : 0;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof GigLite) {
            GigLite gigLite = (GigLite) o;
            // Equality needs the same id, position, distance and bearing, so a gig whose distance
            // changed counts as a different marker.
            if (this.getId() != gigLite.getId()) return false;
            if (!this.getPosition().equals(gigLite.getPosition())) return false;
            if (this.getDistance() != gigLite.getDistance()) return false;
            if (this.getBearing() != gigLite.getBearing()) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only the id stays consistent with equals, which already requires equal ids.
        return getId();
    }

    @Override
    public boolean isStack() {
        return false;
    }
}
