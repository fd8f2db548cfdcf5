/*
 * Binds ActiveGigAddressView's two text views and two pixel dimensions from the inflated layout
 * and its resources; unbind clears the view references.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ActiveGigAddressView_ViewBinding implements Unbinder {
  private ActiveGigAddressView target;

  public ActiveGigAddressView_ViewBinding(ActiveGigAddressView target, View source) {
    this.target = target;

    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.view_active_gig_address_name, "field 'mAddressName'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.view_active_gig_address_detail, "field 'mAddressDetail'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts each dimension to whole pixels for the screen density; unbind
    // does not reset these ints.
    target.mHorizontalPadding = res.getDimensionPixelSize(R.dimen.activity_vertical_margin);
    target.mVerticalPadding = res.getDimensionPixelSize(R.dimen.dimension_padding);
  }

  @Override
  public void unbind() {
    ActiveGigAddressView target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressName = null;
    target.mAddressDetail = null;
  }
}
