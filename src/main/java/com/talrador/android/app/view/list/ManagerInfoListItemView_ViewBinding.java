/*
 * Binds the profile info view and the rate button of a ManagerInfoListItemView by id from its
 * inflated layout, and nulls both fields on unbind. ManagerInfoListItemView.init configures
 * mProfileInfoView right after ButterKnife.bind returns, so this constructor must already have set
 * that field.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ProfileInfoView;

public class ManagerInfoListItemView_ViewBinding implements Unbinder {
  private ManagerInfoListItemView target;

  public ManagerInfoListItemView_ViewBinding(ManagerInfoListItemView target, View source) {
    this.target = target;

    target.mProfileInfoView = Utils.findRequiredViewAsType(source, R.id.list_item_manager_info_profileinfoview, "field 'mProfileInfoView'", ProfileInfoView.class);
    target.mRateButton = Utils.findRequiredViewAsType(source, R.id.list_item_manager_info_rate_button, "field 'mRateButton'", Button.class);
  }

  @Override
  public void unbind() {
    ManagerInfoListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileInfoView = null;
    target.mRateButton = null;
  }
}
