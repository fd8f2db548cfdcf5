/*
 * Assigns the current, new and confirm password EditTexts of an EditPasswordFragment from its
 * inflated layout, and sets all three to null on unbind. unbind works only once; a repeat call
 * throws IllegalStateException because target has already been cleared.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EditPasswordFragment_ViewBinding implements Unbinder {
  private EditPasswordFragment target;

  public EditPasswordFragment_ViewBinding(EditPasswordFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming its field if the layout lacks the id or the view is
    // not an EditText. No listeners are added, so unbind only has fields to clear.
    target.mCurrentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_password_current_password_edittext, "field 'mCurrentPasswordEditText'", EditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_password_new_password_edittext, "field 'mNewPasswordEditText'", EditText.class);
    target.mConfirmNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_password_confirm_new_password_edittext, "field 'mConfirmNewPasswordEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPasswordFragment target = this.target;
    // Guards against a second unbind; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mConfirmNewPasswordEditText = null;
  }
}
