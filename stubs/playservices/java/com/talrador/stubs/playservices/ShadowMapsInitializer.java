/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.maps.MapsInitializer (play-services-maps 17.0.0). The real initialize
 * loads the Play services map renderer to set up CameraUpdateFactory and BitmapDescriptorFactory;
 * their shadows need no set-up, so initialize only reports success.
 */
package com.talrador.stubs.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MapsInitializer.class, isInAndroidSdk = false)
public class ShadowMapsInitializer {

    @Implementation
    protected static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
