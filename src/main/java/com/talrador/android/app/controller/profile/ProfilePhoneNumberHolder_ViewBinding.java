/*
 * Connects ProfilePhoneNumberHolder's phone text field to its view and releases it on unbind. The
 * constructor must run before the holder uses the field.
 */
package com.talrador.android.app.controller.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfilePhoneNumberHolder_ViewBinding implements Unbinder {
  private ProfilePhoneNumberHolder target;

  @UiThread
  public ProfilePhoneNumberHolder_ViewBinding(ProfilePhoneNumberHolder target, View source) {
    this.target = target;

    // Throws if the view under source is missing or is not a TextView, so the layout must provide
    // this id.
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_phone_number_textview, "field 'mPhoneNumberTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePhoneNumberHolder target = this.target;
    // target is nulled first, so calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberTextView = null;
  }
}
