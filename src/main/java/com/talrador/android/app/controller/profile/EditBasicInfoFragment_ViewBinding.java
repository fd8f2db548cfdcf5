/*
 * Links EditBasicInfoFragment's seven fields to views in the inflated layout. It also connects the
 * middle-name checkbox to onMiddleNameCheckChange, and the date and address fields to onDobClick
 * and onAddressClick. The three views that carry listeners are kept in fields so unbind can remove
 * those listeners as well as setting the fragment's fields to null.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class EditBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a second unbind call then throws IllegalStateException.
   */
  private EditBasicInfoFragment target;

  /**
   * Holds the middle-name checkbox so unbind can remove its checked-change listener.
   */
  private View view2131296616;

  /**
   * Holds the date-of-birth field so unbind can remove its click listener.
   */
  private View view2131296613;

  /**
   * Holds the address field so unbind can remove its click listener.
   */
  private View view2131296611;

  public EditBasicInfoFragment_ViewBinding(final EditBasicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_basic_info_first_name_edittext, "field 'mFirstNameEditText'", ErrorEditText.class);
    target.mMiddleNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_basic_info_middle_name_edittext, "field 'mMiddleNameEditText'", ErrorEditText.class);
    // Fetched as a plain View first and cast afterwards, so the same instance receives the field
    // assignment, the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.fragment_edit_basic_info_middle_name_checkbox, "field 'mMiddleNameCheckBox' and method 'onMiddleNameCheckChange'");
    target.mMiddleNameCheckBox = Utils.castView(view, R.id.fragment_edit_basic_info_middle_name_checkbox, "field 'mMiddleNameCheckBox'", CheckBox.class);
    view2131296616 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onMiddleNameCheckChange(isChecked);
      }
    });
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_basic_info_last_name_edittext, "field 'mLastNameEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_edit_basic_info_dob_spinner_edittext, "field 'mDobSpinnerEditText' and method 'onDobClick'");
    target.mDobSpinnerEditText = Utils.castView(view, R.id.fragment_edit_basic_info_dob_spinner_edittext, "field 'mDobSpinnerEditText'", ErrorEditText.class);
    view2131296613 = view;
    // Butter Knife's debouncing listener ignores rapid repeated taps, so one tap opens a single
    // date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDobClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_edit_basic_info_address_edittext, "field 'mAddressEditText' and method 'onAddressClick'");
    target.mAddressEditText = Utils.castView(view, R.id.fragment_edit_basic_info_address_edittext, "field 'mAddressEditText'", ErrorEditText.class);
    view2131296611 = view;
    // The same debouncing keeps a quick double tap from launching the location picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick();
      }
    });
    target.mAptEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_basic_info_apt_edittext, "field 'mAptEditText'", ErrorEditText.class);
  }

  @Override
  public void unbind() {
    EditBasicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstNameEditText = null;
    target.mMiddleNameEditText = null;
    target.mMiddleNameCheckBox = null;
    target.mLastNameEditText = null;
    target.mDobSpinnerEditText = null;
    target.mAddressEditText = null;
    target.mAptEditText = null;

    ((CompoundButton) view2131296616).setOnCheckedChangeListener(null);
    view2131296616 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
