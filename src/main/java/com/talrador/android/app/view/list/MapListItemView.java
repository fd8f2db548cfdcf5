package com.talrador.android.app.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrador.android.app.R;
import com.talrador.android.app.data.listeners.MapClickListener;
import com.talrador.android.app.util.TalradorMapUtils;

import java.util.List;

/**
 * List item for displaying an overview Map View of a Gig.
 */
public class MapListItemView extends FrameLayout implements OnMapReadyCallback {

  private Context mContext;

  private LatLng mPickupLatLng;

  private LatLng mDeliveryLatLng;

  @BindView(R.id.list_item_map_view_mapview)
  protected MapView mMapView;

  private GoogleMap mMap;

  private List<LatLng> mRoutePath;

  /**
   * Set when setupMapView ran before the map was ready, so onMapReady replays it.
   */
  private boolean isMapUpdatePending;

  private boolean mIsZeroMileGig;

  private MapClickListener mMapClickListener;

  protected MapListItemView() {
    super(null);
  }

  public MapListItemView(Context context) {
    super(context);
  }

  public MapListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;

    // Replays the arguments stored by setupMapView; only the latest call before readiness is kept.
    if (isMapUpdatePending) {
      setupMapView(mContext, mPickupLatLng, mDeliveryLatLng, mRoutePath, mIsZeroMileGig);
    }
  }

  /**
   * Set the up the Map view with pickup, delivery, and routing info.
   */
  public void setupMapView(final Context context, final LatLng pickupLatLng,
                           final LatLng deliveryLatLng, final List<LatLng> routePath,
                           final boolean isZeroMileGig) {
    // Without a map, the arguments are stored for onMapReady; a later call overwrites earlier
    // ones.
    if (mMap == null) {
      // Wait till the map is ready to setup the map view
      isMapUpdatePending = true;
      mContext = context;
      mPickupLatLng = pickupLatLng;
      mDeliveryLatLng = deliveryLatLng;
      mRoutePath = routePath;
      mIsZeroMileGig = isZeroMileGig;
      return;
    }

    // Disabled to intercept pan/zoom and make the preview as static as possible.
    mMap.getUiSettings().setCompassEnabled(false);
    mMap.getUiSettings().setMyLocationButtonEnabled(false);
    // Rotate and tilt are covered by this call too; the next lines turn them off explicitly as
    // well.
    mMap.getUiSettings().setAllGesturesEnabled(false);
    mMap.getUiSettings().setRotateGesturesEnabled(false);
    mMap.getUiSettings().setTiltGesturesEnabled(false);
    mMap.getUiSettings().setZoomControlsEnabled(false);
    mMap.getUiSettings().setMapToolbarEnabled(false);

    mMapView.setEnabled(false);
    mMapView.setFocusable(false);

    // Forward map clicks to the listener and swallow marker clicks
    mMap.setOnMapClickListener(
      latLng -> {
        if (mMapClickListener != null) {
          mMapClickListener.onMapClicked();
        }
      }
    );
    // Returning true consumes the marker click, so the default info window and camera move do not
    // happen.
    mMap.setOnMarkerClickListener(
      marker -> true
    );

    // Remove markers and routes drawn for a previously bound gig.
    mMap.clear();

    // Camera moves wait until the map has loaded, since newLatLngBounds needs a laid-out map with
    // a size.
    mMap.setOnMapLoadedCallback(
      () -> {
        // Limit the zoom to the street level.
        mMap.setMaxZoomPreference(15);

        // Bounds covering both the pickup and delivery locations.
        LatLngBounds bounds = new LatLngBounds.Builder()
          .include(pickupLatLng)
          .include(deliveryLatLng)
          .build();

        // If this is a ZeroMile gig, only show zoomed center on the delivery location.
        if (isZeroMileGig) {
          // Zoom 15 matches the maximum zoom preference set above.
          mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(deliveryLatLng, 15));
          mMap.addMarker(TalradorMapUtils.getZeroMileMarker(context, deliveryLatLng));
        } else {
          // Animate the Map View to display the bounds and gig info that's been retrieved
          mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
            bounds,
            getResources().getDimensionPixelOffset(R.dimen.map_gig_zoom_padding)));

          // Display the pickup and delivery pins.
          mMap.addMarker(TalradorMapUtils.getNewStartMarker(context, pickupLatLng, null));
          // Start and end markers and the route are drawn only for gigs that are not ZeroMile.
          mMap.addMarker(TalradorMapUtils.getNewEndMarker(context, deliveryLatLng, null));

          // The route may be null.
          if (routePath != null) {
            PolylineOptions polylines = TalradorMapUtils.getRoutePolylineOptions(getContext(),
                                                                               routePath);
            mMap.addPolyline(polylines);
          }
        }
      }
    );
  }

  /**
   * Set a callback for when the map is clicked.
   */
  public void setMapClickListener(MapClickListener listener) {
    mMapClickListener = listener;
  }
}
