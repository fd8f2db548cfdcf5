/*
 * Looks up the MapView by id, stores it in MapListItemView.mMapView and clears it on unbind;
 * unbinding twice throws. Once the map is ready, MapListItemView.setupMapView disables this view,
 * so the binding has to have run first.
 */
package com.talrador.android.app.view.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.talrador.android.app.R;

public class MapListItemView_ViewBinding implements Unbinder {
  private MapListItemView target;

  public MapListItemView_ViewBinding(MapListItemView target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.list_item_map_view_mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
