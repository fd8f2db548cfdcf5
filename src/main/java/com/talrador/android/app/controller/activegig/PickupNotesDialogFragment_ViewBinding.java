/*
 * Binds the single notes TextView of PickupNotesDialogFragment from a root view and clears it in
 * unbind. It sets no click listeners, and a second unbind throws IllegalStateException.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PickupNotesDialogFragment_ViewBinding implements Unbinder {
  private PickupNotesDialogFragment target;

  public PickupNotesDialogFragment_ViewBinding(PickupNotesDialogFragment target, View source) {
    this.target = target;

    // Binding fails at once if the layout lacks this view or the view is not a TextView.
    target.mNotesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_pickup_notes_textview, "field 'mNotesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PickupNotesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotesTextView = null;
  }
}
