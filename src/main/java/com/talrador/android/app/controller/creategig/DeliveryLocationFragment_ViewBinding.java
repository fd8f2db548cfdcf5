/*
 * ButterKnife binding for DeliveryLocationFragment. After the parent binding runs, it looks up
 * three views by id and casts them into the fragment's fields, then attaches a debounced click
 * listener on the address field that calls onDeliveryLocationEditTextClick. unbind clears the
 * fields and that listener before calling the parent, and a second unbind throws
 * IllegalStateException.
 */
package com.talrador.android.app.controller.creategig;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class DeliveryLocationFragment_ViewBinding extends EditGigDeliveryLocationFragment_ViewBinding {
  private DeliveryLocationFragment target;

  /**
   * Keeps the address view so unbind can remove its click listener.
   */
  private View view7f090131;

  @UiThread
  public DeliveryLocationFragment_ViewBinding(final DeliveryLocationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.fragment_delivery_location_edittext, "field 'mDeliveryLocationEditText' and method 'onDeliveryLocationEditTextClick'");
    target.mDeliveryLocationEditText = Utils.castView(view, R.id.fragment_delivery_location_edittext, "field 'mDeliveryLocationEditText'", ErrorEditText.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliveryLocationEditTextClick();
      }
    });
    target.mDeliveryLocationAptNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_delivery_apt_number_edittext, "field 'mDeliveryLocationAptNumberEditText'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_location_mapview, "field 'mMapView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeliveryLocationFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliveryLocationEditText = null;
    target.mDeliveryLocationAptNumberEditText = null;
    target.mMapView = null;

    view7f090131.setOnClickListener(null);
    view7f090131 = null;

    super.unbind();
  }
}
