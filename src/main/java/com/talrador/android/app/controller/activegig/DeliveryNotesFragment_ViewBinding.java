/*
 * Binds the notes editor and the read-only text view into DeliveryNotesFragment. It also wires a
 * text watcher that forwards each change to onNotesChange. unbind removes that watcher and clears
 * the fields.
 */
package com.talrador.android.app.controller.activegig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DeliveryNotesFragment_ViewBinding implements Unbinder {
  private DeliveryNotesFragment target;

  /**
   * Kept with the watcher so unbind detaches the listener from the same view.
   */
  private View notesEditTextView;

  private TextWatcher notesEditTextWatcher;

  public DeliveryNotesFragment_ViewBinding(final DeliveryNotesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_delivery_notes_edittext, "field 'mNotesEditText' and method 'onNotesChange'");
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to EditText.
    target.mNotesEditText = Utils.castView(view, R.id.fragment_delivery_notes_edittext, "field 'mNotesEditText'", EditText.class);
    notesEditTextView = view;
    notesEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only this callback forwards, passing the full new text rather than just the changed
        // range.
        target.onNotesChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(notesEditTextWatcher);
    target.mNotesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_delivery_notes_textview, "field 'mNotesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the watcher is removed; the removal uses the stored view, not
    // the cleared field.
    target.mNotesEditText = null;
    target.mNotesTextView = null;

    ((TextView) notesEditTextView).removeTextChangedListener(notesEditTextWatcher);
    notesEditTextWatcher = null;
    notesEditTextView = null;
  }
}
