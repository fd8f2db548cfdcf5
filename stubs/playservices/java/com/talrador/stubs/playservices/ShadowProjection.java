/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.Projection (play-services-maps 17.0.0), whose real methods call a
 * delegate that only Play services makes. As on a device, a projection is a snapshot: it holds the
 * visible region ShadowGoogleMap.getProjection worked out from the camera at that time.
 */
package com.talrador.stubs.playservices;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Projection.class, isInAndroidSdk = false)
public class ShadowProjection {

    private VisibleRegion mVisibleRegion;

    void setVisibleRegion(VisibleRegion visibleRegion) {
        mVisibleRegion = visibleRegion;
    }

    @Implementation
    protected VisibleRegion getVisibleRegion() {
        return mVisibleRegion;
    }
}
