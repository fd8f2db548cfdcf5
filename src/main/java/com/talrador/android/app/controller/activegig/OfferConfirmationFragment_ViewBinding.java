/*
 * Fills OfferConfirmationFragment's four view fields from a root view and routes debounced clicks
 * on the submit button to onSubmitOffer. unbind clears those fields and removes the listener, and
 * it throws IllegalStateException if called a second time.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class OfferConfirmationFragment_ViewBinding implements Unbinder {
  private OfferConfirmationFragment target;

  private View view7f0c01df;

  public OfferConfirmationFragment_ViewBinding(final OfferConfirmationFragment target, View source) {
    this.target = target;

    View view;
    target.mPickupTimeTextView = Utils.findRequiredViewAsType(source, R.id.confirm_offer_pickup_time, "field 'mPickupTimeTextView'", TextView.class);
    target.mDeliveryTimeTextView = Utils.findRequiredViewAsType(source, R.id.confirm_offer_delivery_time, "field 'mDeliveryTimeTextView'", TextView.class);
    // The submit button is looked up once and used both for the mSubmitButton field and for the
    // click listener; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.fragment_dialog_driver_offer_confirmation_submit_offer, "field 'mSubmitButton' and method 'onSubmitOffer'");
    target.mSubmitButton = Utils.castView(view, R.id.fragment_dialog_driver_offer_confirmation_submit_offer, "field 'mSubmitButton'", Button.class);
    view7f0c01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded because onSubmitOffer takes a View parameter.
        target.onSubmitOffer(p0);
      }
    });
    target.mPaymentTextView = Utils.findRequiredViewAsType(source, R.id.confirm_offer_payment_amount, "field 'mPaymentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mPickupTimeTextView = null;
    target.mDeliveryTimeTextView = null;
    target.mSubmitButton = null;
    target.mPaymentTextView = null;

    // Removing the listener stops the button from holding the fragment after unbinding.
    view7f0c01df.setOnClickListener(null);
    view7f0c01df = null;
  }
}
