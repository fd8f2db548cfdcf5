/*
 * Connects the vehicle type and vehicle color spinners of an EditDrivingInfoFragment to its
 * inflated layout, and sends each spinner's text changes to the fragment. The constructor finds
 * each view, casts it into the fragment field, and adds a TextWatcher to it. It also keeps its own
 * reference to the view and to the watcher it added. unbind uses those references to remove the
 * same watchers, so the fragment's fields can be nulled first. unbind may run only once; a second
 * call throws IllegalStateException because target was cleared on the first call.
 */
package com.talrador.android.app.controller.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class EditDrivingInfoFragment_ViewBinding implements Unbinder {
  private EditDrivingInfoFragment target;

  /**
   * Held apart from the fragment field so that unbind can still reach this view after it has set
   * mVehicleTypeSpinner to null.
   */
  private View vehicleTypeView;
  private TextWatcher vehicleTypeTextWatcher;
  private View vehicleColorView;
  private TextWatcher vehicleColorTextWatcher;

  public EditDrivingInfoFragment_ViewBinding(final EditDrivingInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fragment_edit_driving_info_vehicle_type_betterspinner, "field 'mVehicleTypeSpinner' and method 'onTypeTextChange'");
    target.mVehicleTypeSpinner = Utils.castView(view, R.id.fragment_edit_driving_info_vehicle_type_betterspinner, "field 'mVehicleTypeSpinner'", BetterSpinner.class);
    vehicleTypeView = view;
    // Only onTextChanged forwards anything. It passes the full new text to onTypeTextChange on
    // every edit, including edits made in code.
    vehicleTypeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTypeTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(vehicleTypeTextWatcher);
    // Uses the same find, cast, store and watch sequence as the vehicle type spinner, but forwards
    // to onColorTextChange.
    view = Utils.findRequiredView(source, R.id.fragment_edit_driving_info_vehicle_color_betterspinner, "field 'mVehicleColorSpinner' and method 'onColorTextChange'");
    target.mVehicleColorSpinner = Utils.castView(view, R.id.fragment_edit_driving_info_vehicle_color_betterspinner, "field 'mVehicleColorSpinner'", BetterSpinner.class);
    vehicleColorView = view;
    vehicleColorTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onColorTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(vehicleColorTextWatcher);
  }

  @Override
  public void unbind() {
    EditDrivingInfoFragment target = this.target;
    // Reading target into a local and then nulling the field makes any later unbind call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleTypeSpinner = null;
    target.mVehicleColorSpinner = null;

    ((TextView) vehicleTypeView).removeTextChangedListener(vehicleTypeTextWatcher);
    vehicleTypeTextWatcher = null;
    vehicleTypeView = null;
    ((TextView) vehicleColorView).removeTextChangedListener(vehicleColorTextWatcher);
    vehicleColorTextWatcher = null;
    vehicleColorView = null;
  }
}
