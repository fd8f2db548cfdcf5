/*
 * Binds GigMapFragment's map view from the inflated layout and clears it again on unbind.
 * onCreateView keeps the returned binder in mUnbinder.
 */
package com.talrador.android.app.controller.home.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talrador.android.app.R;

public class GigMapFragment_ViewBinding implements Unbinder {
  private GigMapFragment target;

  public GigMapFragment_ViewBinding(GigMapFragment target, View source) {
    this.target = target;

    // This throws if the layout lacks the id or the view there is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_mapview_mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    GigMapFragment target = this.target;
    // unbind can run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
