/*
 * Assigns the email EditText of an EditEmailFragment from its inflated layout and sets it to null
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EditEmailFragment_ViewBinding implements Unbinder {
  private EditEmailFragment target;

  public EditEmailFragment_ViewBinding(EditEmailFragment target, View source) {
    this.target = target;

    // Fails with an error that names mEmailEditText if the layout lacks the id or the view is not
    // an EditText.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_email_edittext, "field 'mEmailEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    EditEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
  }
}
