/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.model.Marker (play-services-maps 17.0.0), whose real methods call a
 * delegate that only Play services makes. ShadowGoogleMap.addMarker makes these: each keeps its
 * options as set, and the members the app uses work on them. getIcon and getInfoWindow let a run
 * or test see the icon set last and the view of the open info window.
 */
package com.talrador.stubs.playservices;

import android.view.View;

import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker {

    @RealObject private Marker mRealMarker;
    private ShadowGoogleMap mMap;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;
    private String mSnippet;
    private float mAlpha;
    private boolean mVisible;

    /** The icon set last (null for the default pin). */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /** The info window's view while it is open and the map's adapter gave one, else null. */
    public View getInfoWindow() {
        return mMap.getInfoWindow(mRealMarker);
    }

    /** zzt is play-services-maps 17.0.0's marker delegate; there is none here. */
    @Implementation
    protected void __constructor__(zzt delegate) {
    }

    void init(ShadowGoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mAlpha = options.getAlpha();
        mVisible = options.isVisible();
    }

    ShadowGoogleMap getMap() {
        return mMap;
    }

    String getSnippet() {
        return mSnippet;
    }

    @Implementation
    protected void remove() {
        mMap.removeMarker(mRealMarker);
    }

    @Implementation
    protected LatLng getPosition() {
        return mPosition;
    }

    @Implementation
    protected void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    @Implementation
    protected String getTitle() {
        return mTitle;
    }

    @Implementation
    protected void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Implementation
    protected float getAlpha() {
        return mAlpha;
    }

    /** Hiding a marker closes its info window. */
    @Implementation
    protected void setVisible(boolean visible) {
        mVisible = visible;
        if (!visible && mMap.isInfoWindowShown(mRealMarker)) {
            mMap.hideInfoWindow();
        }
    }

    @Implementation
    protected boolean isVisible() {
        return mVisible;
    }

    @Implementation
    protected void showInfoWindow() {
        mMap.showInfoWindow(mRealMarker);
    }

    @Implementation
    protected boolean isInfoWindowShown() {
        return mMap.isInfoWindowShown(mRealMarker);
    }

    /** The real equals asks the delegate; here a marker equals only itself. */
    @Implementation
    public boolean equals(Object other) {
        return mRealMarker == other;
    }

    @Implementation
    public int hashCode() {
        return System.identityHashCode(mRealMarker);
    }
}
