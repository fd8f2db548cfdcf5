/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps 17.0.0), whose real
 * methods call a delegate that only the Play services map renderer sets. Here a BitmapDescriptor
 * wraps what it was made from (the Bitmap, or the drawable's resource id); ShadowMarker keeps the
 * descriptor as the marker's icon.
 */
package com.talrador.stubs.playservices;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
public class ShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
