/*
 * Connects a TripMapFragment to the views under a given root view. The constructor looks up five
 * required views by resource id and stores them in the fragment's fields. It also wires the trip
 * card and the info pane to the fragment's onTripCardClick and onInfoClick. Those two clickable
 * views are also kept here, so unbind can detach their listeners after clearing the fragment's
 * references. unbind works once; a second call throws.
 */
package com.talrador.android.app.controller.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talrador.android.app.R;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.TripCardView;

public class TripMapFragment_ViewBinding implements Unbinder {
  private TripMapFragment target;

  /**
   * Kept only so unbind can remove the click listener, because unbind nulls the fragment's own
   * field before it gets to the listeners.
   */
  private View tripCardView;
  private View gigSummaryView;

  public TripMapFragment_ViewBinding(final TripMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.fragment_trip_map_tripcardview, "field 'mTripCardView' and method 'onTripCardClick'");
    target.mTripCardView = Utils.castView(view, R.id.fragment_trip_map_tripcardview, "field 'mTripCardView'", TripCardView.class);
    tripCardView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onTripCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripCardClick();
      }
    });
    // Finds and casts in one step; used for views that get no listener, so no local reference is
    // kept.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_trip_map_mapview, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.fragment_trip_map_info_pane, "field 'mGigSummaryView' and method 'onInfoClick'");
    target.mGigSummaryView = Utils.castView(view, R.id.fragment_trip_map_info_pane, "field 'mGigSummaryView'", GigSummaryView.class);
    gigSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fragment_trip_map_root, "field 'mRoot'", RelativeLayout.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.fragment_trip_map_loading_imageview, "field 'mLoadingImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TripMapFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTripCardView = null;
    target.mMapView = null;
    target.mGigSummaryView = null;
    target.mRoot = null;
    target.mLoadingImageView = null;

    // Listeners are removed through the stored views, since the fragment's fields are already null
    // at this point.
    tripCardView.setOnClickListener(null);
    tripCardView = null;
    gigSummaryView.setOnClickListener(null);
    gigSummaryView = null;
  }
}
