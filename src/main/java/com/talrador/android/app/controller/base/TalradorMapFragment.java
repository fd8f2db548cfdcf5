/*
 * Base fragment that wraps a MapView supplied by the subclass, forwards each fragment lifecycle
 * callback to it, and receives the GoogleMap asynchronously. setupMapView starts that delivery.
 * When the map arrives in onMapReady, it is stored in mMap, and updateMap runs with
 * pendingSavedInstanceState if isUpdatePending is true. On destroy, the map view is torn down,
 * location display is switched off and the map cleared, and the two expected exceptions are logged
 * instead of thrown.
 */
package com.talrador.android.app.controller.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.talrador.android.app.util.TalradorInjectionUtils;

public abstract class TalradorMapFragment extends TalradorFragment implements OnMapReadyCallback {

    /**
     * When true as the map arrives, onMapReady replays updateMap with pendingSavedInstanceState.
     * This class never sets or clears these two fields.
     */
    protected boolean isUpdatePending;
    protected Bundle pendingSavedInstanceState;
    /**
     * Null until onMapReady runs.
     */
    protected GoogleMap mMap;
    /** The subclass's endless loading animation; cancelled when the view is destroyed. */
    protected ObjectAnimator mLoadingAnimator;

    protected abstract MapView getMapView();

    protected abstract void updateMap(Bundle savedInstanceState);

    /**
     * Returning false means onCreate skips TalradorInjectionUtils.injectClass unless a subclass
     * overrides this.
     */
    @Override
    protected boolean usesInjection() {
        return false;
    }

    /**
     * MapView.onCreate must run before getMapAsync. Unlike the lifecycle forwarders, this method
     * does not guard against a null map view.
     */
    protected void setupMapView(Bundle savedInstanceState) {
        getMapView().onCreate(savedInstanceState);
        getMapView().getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each forwarder checks for a null map view, so a callback that arrives while getMapView
        // returns null leaves the map untouched.
        if (getMapView() != null) {
            getMapView().onStart();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MapsInitializer.initialize(getActivity());
        if (usesInjection()) TalradorInjectionUtils.injectClass(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getMapView() != null) {
            getMapView().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getMapView() != null) {
            getMapView().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getMapView() != null) {
            getMapView().onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMapView() != null) {
            // A NullPointerException from MapView.onDestroy, or a SecurityException from
            // setMyLocationEnabled when location permission is missing, is logged so that teardown
            // does not crash.
            try {
                getMapView().onDestroy();
                if (mMap != null) {
                    mMap.setMyLocationEnabled(false);
                    mMap.clear();
                }
            } catch (NullPointerException exception) {
                Log.e(TalradorMapFragment.class.getSimpleName(), "Error while attempting MapView.onDestroy(), ignoring exception", exception);
            } catch (SecurityException exception) {
                Log.e(TalradorMapFragment.class.getSimpleName(), "Error while attempting setMyLocationEnabled, ignoring exception", exception);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (getMapView() != null) {
            getMapView().onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MapView mapView = getMapView();
        // The map view writes its own state into the same bundle, and setupMapView later reads it
        // back through MapView.onCreate.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        // Without this flag, a map that arrives after an update request would never have its
        // update applied.
        if (isUpdatePending) {
            updateMap(pendingSavedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // The animator is cancelled before the view hierarchy is torn down, and the field is
        // cleared so a later view starts with no stale animator.
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        super.onDestroyView();
    }

    protected GoogleMap getMap() {
        // Returns null whenever there is no map view, even if mMap is still set.
        if (getMapView() != null) {
            return mMap;
        } else {
            return null;
        }
    }

}
