/*
 * Finds the profile view and rate button by id in the inflated layout and stores them in the
 * CanceledBidListItemView's fields. unbind nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ProfileInfoView;

public class CanceledBidListItemView_ViewBinding implements Unbinder {
  private CanceledBidListItemView target;

  public CanceledBidListItemView_ViewBinding(CanceledBidListItemView target, View source) {
    this.target = target;

    target.mProfileInfoView = Utils.findRequiredViewAsType(source, R.id.list_item_canceled_bid_user_info_view, "field 'mProfileInfoView'", ProfileInfoView.class);
    // The lookup fails when the id is absent or the view is not a Button.
    target.mRateButton = Utils.findRequiredViewAsType(source, R.id.list_item_canceled_bid_rate_button, "field 'mRateButton'", Button.class);
  }

  @Override
  public void unbind() {
    CanceledBidListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileInfoView = null;
    target.mRateButton = null;
  }
}
