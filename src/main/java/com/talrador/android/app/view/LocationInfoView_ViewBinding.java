/*
 * Fills the five view fields of a LocationInfoView by looking up each id under a source view, and
 * clears them again on unbind. One binding object serves one target, and unbind may run only once.
 */
package com.talrador.android.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LocationInfoView_ViewBinding implements Unbinder {
  private LocationInfoView target;

  @UiThread
  public LocationInfoView_ViewBinding(LocationInfoView target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing under source, or the view is not of the named
    // class, ButterKnife throws and the quoted field name appears in the message.
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.view_location_info_imageview, "field 'mIconImageView'", ImageView.class);
    target.mFriendlyNameTextView = Utils.findRequiredViewAsType(source, R.id.view_location_info_friendly_name_textview, "field 'mFriendlyNameTextView'", TextView.class);
    target.mStreetAddressTextView = Utils.findRequiredViewAsType(source, R.id.view_location_info_street_address_textview, "field 'mStreetAddressTextView'", TextView.class);
    target.mAptNumberTextView = Utils.findRequiredViewAsType(source, R.id.view_location_info_apt_number_textview, "field 'mAptNumberTextView'", TextView.class);
    target.mCityStateZipTextView = Utils.findRequiredViewAsType(source, R.id.view_location_info_city_state_zip_textview, "field 'mCityStateZipTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LocationInfoView target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImageView = null;
    target.mFriendlyNameTextView = null;
    target.mStreetAddressTextView = null;
    target.mAptNumberTextView = null;
    target.mCityStateZipTextView = null;
  }
}
