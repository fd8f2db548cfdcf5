/*
 * Extends the header binding with the five views of the location row's expanding section. The
 * constructor lets the base binding fill the shared header fields before looking up its own.
 * unbind() reverses that order, nulling its own fields and then calling super.unbind(). Each class
 * keeps its own target, so this class's check rejects a second unbind() before the base's check
 * runs.
 */
package com.talrador.android.app.view.list.expanding;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.CityStatePlaceSelectorView;

public class FilterLocationListItemView_ViewBinding extends FilterDistanceListItemView_ViewBinding {
  private FilterLocationListItemView target;

  public FilterLocationListItemView_ViewBinding(FilterLocationListItemView target, View source) {
    // Must come first: the base binding sets its own target and header fields before this class
    // adds the location views.
    super(target, source);

    this.target = target;

    target.mExpandingLayout = Utils.findRequiredViewAsType(source, R.id.list_item_filter_location_expandinglayout, "field 'mExpandingLayout'", ExpandingLayout.class);
    // The selectors are cast to CityStatePlaceSelectorView; a view of another type under the id
    // fails the lookup.
    target.mPickupLocationAutocomplete = Utils.findRequiredViewAsType(source, R.id.list_item_filter_location_pickup_selector, "field 'mPickupLocationAutocomplete'", CityStatePlaceSelectorView.class);
    target.mPickupAutolocateImageView = Utils.findRequiredViewAsType(source, R.id.list_item_filter_location_pickup_autolocate_imageview, "field 'mPickupAutolocateImageView'", ImageView.class);
    target.mDeliveryLocationAutocomplete = Utils.findRequiredViewAsType(source, R.id.list_item_filter_location_delivery_selector, "field 'mDeliveryLocationAutocomplete'", CityStatePlaceSelectorView.class);
    target.mDeliveryAutolocateImageView = Utils.findRequiredViewAsType(source, R.id.list_item_filter_location_delivery_autolocate_imageview, "field 'mDeliveryAutolocateImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterLocationListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandingLayout = null;
    target.mPickupLocationAutocomplete = null;
    target.mPickupAutolocateImageView = null;
    target.mDeliveryLocationAutocomplete = null;
    target.mDeliveryAutolocateImageView = null;

    // Base fields are cleared last, after this class's own.
    super.unbind();
  }
}
