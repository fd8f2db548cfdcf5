/*
 * Fills the pickup text view, delivery text view and dot container fields of a
 * GigLocationListItemView from its inflated layout, and clears them on unbind.
 * GigLocationListItemView.init reaches this class through ButterKnife.bind, so the ids here must
 * match the list_item_location_view layout.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class GigLocationListItemView_ViewBinding implements Unbinder {
  private GigLocationListItemView target;

  public GigLocationListItemView_ViewBinding(GigLocationListItemView target, View source) {
    this.target = target;

    target.mPickupTextView = Utils.findRequiredViewAsType(source, R.id.list_item_location_view_pickup_location_textview, "field 'mPickupTextView'", TextView.class);
    target.mDeliveryTextView = Utils.findRequiredViewAsType(source, R.id.list_item_location_view_delivery_location_textview, "field 'mDeliveryTextView'", TextView.class);
    // The dot container must be a LinearLayout because addDotsToView adds dot image views to it
    // with LinearLayout parameters.
    target.mDotsMiddleLinearLayout = Utils.findRequiredViewAsType(source, R.id.list_item_location_view_dots_middle_linearlayout, "field 'mDotsMiddleLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GigLocationListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickupTextView = null;
    target.mDeliveryTextView = null;
    target.mDotsMiddleLinearLayout = null;
  }
}
