/*
 * Binds the pickup-location views on top of the bindings from the parent step's binder. The
 * location field is both a field and a click source that opens the picker. unbind clears this
 * class's fields and listener before handing off to the parent's unbind.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class PickupLocationFragment_ViewBinding extends EditGigPickupLocationFragment_ViewBinding {
  /**
   * Its own reference to the target, separate from the parent binder's, so each class can check
   * and clear its own state.
   */
  private PickupLocationFragment target;

  private View view2131296898;

  public PickupLocationFragment_ViewBinding(final PickupLocationFragment target, View source) {
    // The parent binds its inherited views first, so the fragment's base fields are set before
    // these.
    super(target, source);

    this.target = target;

    View view;
    // The location field is looked up once and used both as the ErrorEditText field and for the
    // click that starts the picker.
    view = Utils.findRequiredView(source, R.id.fragment_pickup_location_edittext, "field 'mPickupLocationEditText' and method 'onPickupLocationEditTextClick'");
    target.mPickupLocationEditText = Utils.castView(view, R.id.fragment_pickup_location_edittext, "field 'mPickupLocationEditText'", ErrorEditText.class);
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickupLocationEditTextClick();
      }
    });
    target.mPickupLocationAptNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_pickup_apt_number_edittext, "field 'mPickupLocationAptNumberEditText'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_pickup_location_mapview, "field 'mMapView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PickupLocationFragment target = this.target;
    // A second unbind throws here before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickupLocationEditText = null;
    target.mPickupLocationAptNumberEditText = null;
    target.mMapView = null;

    view2131296898.setOnClickListener(null);
    view2131296898 = null;

    // Called last, after this class's fields and listener are cleared, so the parent releases its
    // own views.
    super.unbind();
  }
}
