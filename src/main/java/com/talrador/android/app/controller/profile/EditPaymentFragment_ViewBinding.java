/*
 * Connects the PayPal and credit card buttons of an EditPaymentFragment to its onPaypalButtonClick
 * and onAddCreditCardClick methods. The binding keeps each button view so that unbind can remove
 * the click listeners it set. No fields of the fragment are assigned. A second unbind throws
 * IllegalStateException.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EditPaymentFragment_ViewBinding implements Unbinder {
  private EditPaymentFragment target;

  private View paypalButtonView;
  private View creditCardButtonView;

  public EditPaymentFragment_ViewBinding(final EditPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the view is kept in this binding rather than stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.fragment_edit_payment_paypal_button, "method 'onPaypalButtonClick'");
    paypalButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one has just
    // been handled. This keeps a double tap from starting PayPal login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaypalButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_edit_payment_credit_card_button, "method 'onAddCreditCardClick'");
    creditCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCreditCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it in memory.
    paypalButtonView.setOnClickListener(null);
    paypalButtonView = null;
    creditCardButtonView.setOnClickListener(null);
    creditCardButtonView = null;
  }
}
