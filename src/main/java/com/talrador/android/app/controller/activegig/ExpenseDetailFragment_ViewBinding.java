/*
 * Binds ExpenseDetailFragment to its layout. It looks up the amount view, the error text, the
 * submit button and the checkbox, and stores all four on the fragment. Submit clicks call
 * onSubmitClick, and checkbox toggles call onCheckChange. unbind clears the fields and both
 * listeners and throws if it is called twice.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.pincode.EnterAmountView;

public class ExpenseDetailFragment_ViewBinding implements Unbinder {
  private ExpenseDetailFragment target;

  private View checkBoxView;

  private View submitView;

  public ExpenseDetailFragment_ViewBinding(final ExpenseDetailFragment target, View source) {
    this.target = target;

    View view;
    // These two views need no listener, so each is found and cast in one step and is not kept
    // here.
    target.mEnterAmountView = Utils.findRequiredViewAsType(source, R.id.fragment_expense_detail_enteramountview, "field 'mEnterAmountView'", EnterAmountView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.fragment_expense_detail_error_textview, "field 'mErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_expense_detail_submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.fragment_expense_detail_submit_button, "field 'mSubmitButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_expense_detail_checkbox, "field 'mCheckBox' and method 'onCheckChange'");
    target.mCheckBox = Utils.castView(view, R.id.fragment_expense_detail_checkbox, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChange(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    ExpenseDetailFragment target = this.target;
    // A second unbind throws rather than acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterAmountView = null;
    target.mErrorTextView = null;
    target.mSubmitButton = null;
    target.mCheckBox = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
