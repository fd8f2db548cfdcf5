/*
 * Location-tracking body that sends a profile id, a latitude and longitude taken from a LatLng,
 * and an optional list of gig ids.
 */
package com.talrador.android.app.data.webservice.request;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackLocationBody {

    @SerializedName("profile_id")
    private int mProfileId;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("gig_ids")
    private List<Integer> mGigIds;

    public TrackLocationBody(final int pProfileId, final LatLng pPosition) {
        // Delegates with a null gig id list.
        this(pProfileId, pPosition, null);
    }

    public TrackLocationBody(final int pProfileId, final LatLng pPosition, final List<Integer> pGigIds) {
        super();
        mProfileId = pProfileId;
        mLatitude = pPosition.latitude;
        mLongitude = pPosition.longitude;
        // The list is stored by reference, not copied, so changes made to it before serialisation
        // alter the body.
        mGigIds = pGigIds;
    }
}
