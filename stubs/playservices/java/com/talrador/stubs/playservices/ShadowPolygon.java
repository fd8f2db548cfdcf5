/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.model.Polygon (play-services-maps 17.0.0), whose real methods call a
 * delegate that only Play services makes. ShadowGoogleMap.addPolygon makes these; each keeps its
 * outline.
 */
package com.talrador.stubs.playservices;

import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Polygon.class, isInAndroidSdk = false)
public class ShadowPolygon {

    private List<LatLng> mPoints;

    /** zzw is play-services-maps 17.0.0's polygon delegate; there is none here. */
    @Implementation
    protected void __constructor__(zzw delegate) {
    }

    void init(PolygonOptions options) {
        mPoints = new ArrayList<>(options.getPoints());
    }

    @Implementation
    protected List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }
}
