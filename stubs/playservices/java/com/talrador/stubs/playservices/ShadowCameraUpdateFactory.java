/*
 * Stands in, under Robolectric, for Google Play services behind
 * com.google.android.gms.maps.CameraUpdateFactory (play-services-maps 17.0.0), whose real methods
 * call a delegate that only the Play services map renderer sets. Here a CameraUpdate wraps a
 * CameraMove, which ShadowGoogleMap applies to its camera in moveCamera and animateCamera. As on
 * the real map, the bounds updates are worked out only then, from the map's size at that time.
 */
package com.talrador.stubs.playservices;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
public class ShadowCameraUpdateFactory {

    /** The camera a CameraUpdate leads to from the map's present one. */
    interface CameraMove {
        CameraPosition from(ShadowGoogleMap map);
    }

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return wrap(map -> cameraPosition);
    }

    @Implementation
    protected static CameraUpdate newLatLng(LatLng latLng) {
        return wrap(map -> {
            CameraPosition camera = map.getCamera();
            return new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing);
        });
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return wrap(map -> {
            CameraPosition camera = map.getCamera();
            return new CameraPosition(latLng, zoom, camera.tilt, camera.bearing);
        });
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return wrap(map -> {
            if (map.getWidth() == 0 || map.getHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size "
                        + "can't be 0. Most likely, layout has not yet occured for the map view.  Either "
                        + "wait until layout has occurred or use newLatLngBounds(LatLngBounds, int, int, "
                        + "int) which allows you to specify the map's dimensions.");
            }
            int[] mapPadding = map.getPadding();
            return map.cameraFitting(bounds,
                    map.getWidth() - mapPadding[0] - mapPadding[2],
                    map.getHeight() - mapPadding[1] - mapPadding[3], padding);
        });
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return wrap(map -> map.cameraFitting(bounds, width, height, padding));
    }

    static CameraUpdate wrap(CameraMove move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }

    static CameraMove unwrap(CameraUpdate update) {
        // zzb() is play-services-maps 17.0.0's getter for the wrapper the update was made with.
        return ObjectWrapper.unwrap(update.zzb());
    }
}
