/*
 * ButterKnife.bind(this, content) in PaymentInfoFragment.onCreateView creates this binding, which
 * fills the fragment's text view and edit button and sends debounced edit clicks to onEditClick.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * Connects the payment method text and the edit button. unbind() reverses this, and can only be
 * called once.
 */
public class PaymentInfoFragment_ViewBinding implements Unbinder {
  private PaymentInfoFragment target;

  /**
   * Held separately so unbind can remove the click listener after the target's fields are already
   * nulled.
   */
  private View mEditButtonView;

  public PaymentInfoFragment_ViewBinding(final PaymentInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mPaymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_info_payment_method_textview, "field 'mPaymentMethodTextView'", TextView.class);
    // Found once as a plain View, it serves both as the mEditButton field, after the checked cast,
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.fragment_payment_info_edit_button, "field 'mEditButton' and method 'onEditClick'");
    target.mEditButton = Utils.castView(view, R.id.fragment_payment_info_edit_button, "field 'mEditButton'", Button.class);
    mEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethodTextView = null;
    target.mEditButton = null;

    // Clearing the listener drops its captured reference to the fragment.
    mEditButtonView.setOnClickListener(null);
    mEditButtonView = null;
  }
}
