/*
 * Connects ProfilePaymentHolder's payment text field to its view and later releases it. The
 * constructor must run before the holder reads the field, and unbind succeeds only once.
 */
package com.talrador.android.app.controller.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfilePaymentHolder_ViewBinding implements Unbinder {
  private ProfilePaymentHolder target;

  @UiThread
  public ProfilePaymentHolder_ViewBinding(ProfilePaymentHolder target, View source) {
    this.target = target;

    // Throws if no TextView with this id exists under source, so a layout without it fails here
    // rather than at first use.
    target.mPaymentTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_payment_textview, "field 'mPaymentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePaymentHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentTextView = null;
  }
}
