/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.model.Polyline (play-services-maps 17.0.0), whose real methods call a
 * delegate that only Play services makes. ShadowGoogleMap.addPolyline makes these; each keeps its
 * points and visibility.
 */
package com.talrador.stubs.playservices;

import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Polyline.class, isInAndroidSdk = false)
public class ShadowPolyline {

    @RealObject private Polyline mRealPolyline;
    private ShadowGoogleMap mMap;
    private List<LatLng> mPoints;
    private boolean mVisible;

    /** zzz is play-services-maps 17.0.0's polyline delegate; there is none here. */
    @Implementation
    protected void __constructor__(zzz delegate) {
    }

    void init(ShadowGoogleMap map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.getPoints());
        mVisible = options.isVisible();
    }

    @Implementation
    protected void remove() {
        mMap.removePolyline(mRealPolyline);
    }

    @Implementation
    protected List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    @Implementation
    protected void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Implementation
    protected boolean isVisible() {
        return mVisible;
    }

    /** The real equals asks the delegate; here a polyline equals only itself. */
    @Implementation
    public boolean equals(Object other) {
        return mRealPolyline == other;
    }

    @Implementation
    public int hashCode() {
        return System.identityHashCode(mRealPolyline);
    }
}
