/*
 * Draws one gig on a map: its pickup and delivery points with the route between them, plus a
 * marker for the talrador's position. newInstance puts the gig id and starting location into the
 * arguments. onCreate reads the location, preferring saved state over arguments, fetches the gig
 * from the injected DataManager and starts the avatar download. onCreateView then either finishes
 * the activity when no gig was found or sets up the map. updateMap registers a load callback that
 * draws the route, and places the talrador marker straight away. Location events rewrite
 * mTalradorLocation and redraw the marker, which also needs the bitmap the download stores in
 * mTalradorAvatarBitmap.
 */
package com.talrador.android.app.controller.home.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LocationReceivedEvent;
import com.talrador.android.app.data.event.TalradorLocationEvent;
import com.talrador.android.app.data.event.analytics.screens.mygigs.ActiveGigMapScreenEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.ProfileLite;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorMapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows one gig's pickup-to-delivery route plus a marker for the talrador's latest location, which
 * location events update.
 */
public class GigMapFragment extends TalradorMapFragment {

    /**
     * The argument keys must match the ones onCreate reads. talradorLocation may be null, in which
     * case no talrador marker is drawn until a location event sets one.
     */
    public static Fragment newInstance(int gigId, LatLng talradorLocation) {
        GigMapFragment fragment = new GigMapFragment();
        Bundle args = new Bundle();
        args.putInt("GigMapFragment.GigId", gigId);
        args.putParcelable("GigMapFragment.TalradorLocation", talradorLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fragment_mapview_mapview)
    protected MapView mMapView;
    @Override
    protected MapView getMapView() {
        return mMapView;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * mTalradorLocation holds the latest known position, whether it came from the arguments, saved
     * state or a location event. mTalradorMarker is the single marker drawn for it, or null before
     * the first one.
     */
    private GigDetail mGigDetail;
    private LatLng mTalradorLocation;
    private Marker mTalradorMarker;

    private Bitmap mTalradorAvatarBitmap;
    // Picasso holds targets weakly, so the avatar target is kept here until it is called.
    private Target mTalradorAvatarTarget;

    @Inject
    protected DataManager mDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so mGigDetail and the loaded avatar
        // bitmap survive rotation and onCreate does not run again for the retained fragment.
        setRetainInstance(true);

        // On a restore, the last location written by onSaveInstanceState replaces the one from
        // newInstance. If none was saved, the location is null.
        if (savedInstanceState == null) {
            mTalradorLocation = getArguments().getParcelable("GigMapFragment.TalradorLocation");
        } else {
            mTalradorLocation = savedInstanceState.getParcelable("GigMapFragment.TalradorLocation");
        }

        // getInt returns 0 if the key is missing, but newInstance always sets it.
        int mGigId = getArguments().getInt("GigMapFragment.GigId");
        // mDataManager must already be injected at this point. A null gig is not handled here;
        // onCreateView handles it.
        mGigDetail = mDataManager.getGigDetail(mGigId);
        // The avatar loads asynchronously. Until the bitmap arrives, updateMarker draws no talrador
        // marker.
        loadTalradorAvatar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is posted on every resume, so each return to the screen is reported again.
        EventHelper.postEvent(new ActiveGigMapScreenEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapview, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // With no gig, the activity is closed but the view is still returned. setupMapView is
        // skipped, so nothing is drawn.
        if (mGigDetail == null) {
            toast(R.string.unable_to_load_gig);
            getActivity().finish();
        } else {
            setupMapView(savedInstanceState);
        }

        return view;
    }

    @Override
    protected void setupMapView(Bundle savedInstanceState) {
        super.setupMapView(savedInstanceState);
        // If the map is not ready yet, only isUpdatePending is set and nothing is drawn now.
        if (getMap() == null) {
            isUpdatePending = true;
            return;
        }
        updateMap(savedInstanceState);
    }

    @Override
    protected void updateMap(Bundle savedInstanceState) {
        if (getMap() == null) {
            return;
        }

        // The camera and route wait for the map-loaded callback, which reads mGigDetail when it
        // fires. This depends on onCreateView calling setupMapView only for a non-null gig.
        getMap().setOnMapLoadedCallback(
                () -> {
                    LatLng latLng1 = mGigDetail.getPickupLatLng();
                    LatLng latLng2 = mGigDetail.getDeliveryLatLng();

                    // The zoom cap of 15 also limits how far newLatLngBounds zooms in on short
                    // routes.
                    getMap().setMaxZoomPreference(15);
                    getMap().getUiSettings().setMyLocationButtonEnabled(false);
                    getMap().getUiSettings().setMapToolbarEnabled(false);

                    // The bounds are built in both branches but used only when the distance is not
                    // zero.
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(latLng1)
                            .include(latLng2)
                            .build();

                    // A zero distance is shown as one place: the camera centres on the delivery
                    // point at zoom 15 under a zero-mile marker, and no start marker, end marker
                    // or route is drawn. Otherwise the camera fits both points with
                    // map_gig_zoom_padding pixels of padding.
                    if (mGigDetail.getDistance() == 0) {
                        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng2, 15));
                        getMap().addMarker(TalradorMapUtils.getZeroMileMarker(getActivity(), latLng2));
                    } else {
                        getMap().animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                        bounds,
                                        getResources().getDimensionPixelOffset(R.dimen.map_gig_zoom_padding)));
                        getMap().addMarker(TalradorMapUtils.getNewStartMarker(getActivity(), latLng1, null));
                        getMap().addMarker(TalradorMapUtils.getNewEndMarker(getActivity(), latLng2, null));

                        List<LatLng> routePath = mGigDetail.getRoutePath();
                        // Without a route path, only the start and end markers appear.
                        if (routePath != null) {
                            PolylineOptions options = TalradorMapUtils.getRoutePolylineOptions(getActivity(), routePath);
                            getMap().addPolyline(options);
                        }
                    }
                }
        );
        // This runs outside the load callback, so the talrador marker can appear before the route
        // does.
        updateMarker(mTalradorLocation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null location is not saved, so a later restore reads null for this key.
        if (mTalradorLocation != null) {
            outState.putParcelable("GigMapFragment.TalradorLocation", mTalradorLocation);
        }
    }

    /**
     * Both location events overwrite the same field, so whichever arrives last decides where the
     * marker sits.
     */
    public void onEventMainThread(TalradorLocationEvent event) {
        mTalradorLocation = event.getLatLng();
        updateMarker(mTalradorLocation);
    }

    public void onEventMainThread(LocationReceivedEvent event) {
        mTalradorLocation = event.getLocation();
        updateMarker(mTalradorLocation);
    }

    /**
     * Without a gig or a talrador profile this returns before any download starts. The bitmap then
     * stays null, and updateMarker never draws a talrador marker.
     */
    private void loadTalradorAvatar() {
        if (mGigDetail == null) {
            return;
        }

        ProfileLite profileLite = mGigDetail.getTalradorProfileLite();
        if (profileLite == null) {
            return;
        }

        String imageUrl = profileLite.getAvatarUrl();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap talradorAvatarBitmap, Picasso.LoadedFrom from) {
                // The bitmap is only stored here. It first shows on the next location update. If
                // loading fails, it stays null and no talrador marker is ever drawn.
                mTalradorAvatarBitmap = talradorAvatarBitmap;
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };
        mTalradorAvatarTarget = target;
        TalradorImageUtils.loadTinyProfileAvatar(target, imageUrl);
    }

    /**
     * A marker needs a map, a location and the avatar bitmap. Example: a location event that
     * arrives before the avatar leaves no talrador marker, and the first event after the avatar
     * arrives draws one.
     */
    private void updateMarker(LatLng latLng) {
        final GoogleMap map = getMap();
        if (map == null || latLng == null) {
            return;
        }

        // The old marker is removed on every update, so at most one talrador marker exists.
        if (mTalradorMarker != null) {
            mTalradorMarker.remove();
        }

        if (mTalradorAvatarBitmap == null) {
            return;
        }

        mTalradorMarker = map.addMarker(
                new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(mTalradorAvatarBitmap))
                );
    }
}
