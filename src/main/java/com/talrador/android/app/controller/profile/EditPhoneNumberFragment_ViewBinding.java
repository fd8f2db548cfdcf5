/*
 * Assigns the phone number field of an EditPhoneNumberFragment from its inflated layout and sets
 * it to null on unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.PhoneNumberEditText;

public class EditPhoneNumberFragment_ViewBinding implements Unbinder {
  private EditPhoneNumberFragment target;

  public EditPhoneNumberFragment_ViewBinding(EditPhoneNumberFragment target, View source) {
    this.target = target;

    // The view must be a PhoneNumberEditText. A missing id or a view of another type fails with an
    // error naming the field.
    target.mPhoneNumberEditTextText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_phone_number_edittext, "field 'mPhoneNumberEditTextText'", PhoneNumberEditText.class);
  }

  @Override
  public void unbind() {
    EditPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberEditTextText = null;
  }
}
