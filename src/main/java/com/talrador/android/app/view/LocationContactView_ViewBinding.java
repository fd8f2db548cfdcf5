/*
 * Finds the icon, title and info views of a LocationContactView by id when ButterKnife binds it,
 * throwing if an id is missing or the view has the wrong type. unbind nulls those three fields and
 * the target reference, so a second unbind throws IllegalStateException.
 */
package com.talrador.android.app.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LocationContactView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a repeat call.
   */
  private LocationContactView target;

  @UiThread
  public LocationContactView_ViewBinding(LocationContactView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_location_contact_image_view, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_location_contact_title, "field 'mTitleTextView'", TextView.class);
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.view_location_contact_info, "field 'mInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationContactView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mInfoTextView = null;
  }
}
