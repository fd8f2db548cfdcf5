/*
 * Assigns the three @BindView fields of a TalradorBidListItemView from a source view, checking
 * that each id exists and has the declared class. It nulls the fields on unbind, which may run
 * only once.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ProfileInfoView;

public class TalradorBidListItemView_ViewBinding implements Unbinder {
  private TalradorBidListItemView target;

  public TalradorBidListItemView_ViewBinding(TalradorBidListItemView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mProfileInfoView when the layout lacks this id or holds
    // a different class there.
    target.mProfileInfoView = Utils.findRequiredViewAsType(source, R.id.list_item_talrador_bid_user_info_view, "field 'mProfileInfoView'", ProfileInfoView.class);
    target.mChooseButton = Utils.findRequiredViewAsType(source, R.id.list_item_talrador_bid_choose_button, "field 'mChooseButton'", Button.class);
    target.mRejectButton = Utils.findRequiredViewAsType(source, R.id.list_item_talrador_bid_reject_button, "field 'mRejectButton'", Button.class);
  }

  @Override
  public void unbind() {
    TalradorBidListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileInfoView = null;
    target.mChooseButton = null;
    target.mRejectButton = null;
  }
}
