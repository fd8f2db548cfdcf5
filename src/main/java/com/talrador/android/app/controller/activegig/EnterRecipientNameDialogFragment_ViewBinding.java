/*
 * Binds a recipient-name dialog fragment to its inflated layout. It looks up the first-name field,
 * the last-name field, the submit button and the cancel button, and stores the first three on the
 * fragment. A text change in either name field calls onNameTextChange, and clicks on the buttons
 * call onSubmitClick and onCancelClick. Each bound view and its listener are kept in fields of
 * this object, so unbind can detach the same instances later. unbind may run only once, because a
 * second call throws.
 */
package com.talrador.android.app.controller.activegig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class EnterRecipientNameDialogFragment_ViewBinding implements Unbinder {
  private EnterRecipientNameDialogFragment target;

  /**
   * The view and its watcher are held together because removeTextChangedListener must be given the
   * exact watcher instance that was added.
   */
  private View lastNameView;

  private TextWatcher lastNameTextWatcher;

  private View firstNameView;

  private TextWatcher firstNameTextWatcher;

  private View submitView;

  private View cancelView;

  public EnterRecipientNameDialogFragment_ViewBinding(final EnterRecipientNameDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.fragment_enter_recipient_name_dialog_first_name_edittext, "field 'mFirstNameEditText' and method 'onNameTextChange'");
    target.mFirstNameEditText = Utils.castView(view, R.id.fragment_enter_recipient_name_dialog_first_name_edittext, "field 'mFirstNameEditText'", ErrorEditText.class);
    firstNameView = view;
    // Only onTextChanged forwards, and both name fields call the same fragment method, so the
    // fragment re-checks both names on every edit to either field.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onNameTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_enter_recipient_name_dialog_last_name_edittext, "field 'mLastNameEditText' and method 'onNameTextChange'");
    target.mLastNameEditText = Utils.castView(view, R.id.fragment_enter_recipient_name_dialog_last_name_edittext, "field 'mLastNameEditText'", ErrorEditText.class);
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onNameTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_enter_recipient_name_dialog_submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.fragment_enter_recipient_name_dialog_submit_button, "field 'mSubmitButton'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so rapid taps submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
    // The cancel button is not stored on the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.fragment_enter_recipient_name_dialog_cancel_button, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    EnterRecipientNameDialogFragment target = this.target;
    // Clearing target first makes any second unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to the destroyed
    // layout.
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mSubmitButton = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    // Removing the listeners releases the anonymous classes, which hold the target fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
