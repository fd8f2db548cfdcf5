/*
 * Connects ProfileVehiclesHolder's text field to its view and releases it on unbind. The
 * constructor must run before bind touches the field.
 */
package com.talrador.android.app.controller.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileVehiclesHolder_ViewBinding implements Unbinder {
  private ProfileVehiclesHolder target;

  @UiThread
  public ProfileVehiclesHolder_ViewBinding(ProfileVehiclesHolder target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view there is not a TextView.
    target.mVehiclesTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_vehicles_textview, "field 'mVehiclesTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileVehiclesHolder target = this.target;
    // Because target is nulled first, a second unbind throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehiclesTextView = null;
  }
}
