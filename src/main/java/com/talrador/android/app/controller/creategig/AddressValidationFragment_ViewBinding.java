/*
 * Connects the fragment's five address fields to views in the inflated layout and releases them
 * again. The constructor looks up each id in the source view; findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls the fields so the fragment no longer holds
 * the views, and it can run only once per binding.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class AddressValidationFragment_ViewBinding implements Unbinder {
  private AddressValidationFragment target;

  public AddressValidationFragment_ViewBinding(AddressValidationFragment target, View source) {
    // The target is kept only so unbind can clear the same fragment's fields.
    this.target = target;

    target.mStreetEditText = Utils.findRequiredViewAsType(source, R.id.fragment_address_validation_street_edittext, "field 'mStreetEditText'", ErrorEditText.class);
    target.mStreet2EditText = Utils.findRequiredViewAsType(source, R.id.fragment_address_validation_street2_edittext, "field 'mStreet2EditText'", ErrorEditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.fragment_address_validation_city_edittext, "field 'mCityEditText'", ErrorEditText.class);
    target.mStateEditText = Utils.findRequiredViewAsType(source, R.id.fragment_address_validation_state_edittext, "field 'mStateEditText'", BetterSpinner.class);
    target.mZipEditText = Utils.findRequiredViewAsType(source, R.id.fragment_address_validation_zip_edittext, "field 'mZipEditText'", ErrorEditText.class);
  }

  @Override
  public void unbind() {
    AddressValidationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call sees null and throws
    // instead of clearing twice.
    this.target = null;

    target.mStreetEditText = null;
    target.mStreet2EditText = null;
    target.mCityEditText = null;
    target.mStateEditText = null;
    target.mZipEditText = null;
  }
}
