/*
 * ButterKnife view binding for SignForDeliveryFragment. The constructor looks up the signature pad
 * and the clear, submit and cancel buttons, and stores the pad and two of the buttons in the
 * fragment's fields. It routes the three button clicks to onClearClick, onSubmitClick and
 * onCancelClick. unbind reverses this once, clearing those fields and removing every listener.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.talrador.android.app.R;

public class SignForDeliveryFragment_ViewBinding implements Unbinder {
  private SignForDeliveryFragment target;

  private View view2131296934;

  private View view2131296936;

  private View view2131296933;

  public SignForDeliveryFragment_ViewBinding(final SignForDeliveryFragment target, View source) {
    this.target = target;

    View view;
    // The signature pad only needs a field, so it is found and cast in one call and gets no
    // listener.
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.fragment_sign_for_delivery_signaturepad, "field 'mSignaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.fragment_sign_for_delivery_clear_button, "field 'mClearButton' and method 'onClearClick'");
    target.mClearButton = Utils.castView(view, R.id.fragment_sign_for_delivery_clear_button, "field 'mClearButton'", Button.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no arguments, so the clicked view is not passed on.
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sign_for_delivery_submit_button, "field 'mSaveButton' and method 'onSubmitClick'");
    target.mSaveButton = Utils.castView(view, R.id.fragment_sign_for_delivery_submit_button, "field 'mSaveButton'", Button.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The cancel button is bound only to its handler and has no fragment field, so unbind just
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.fragment_sign_for_delivery_cancel_button, "method 'onCancelClick'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignForDeliveryFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignaturePad = null;
    target.mClearButton = null;
    target.mSaveButton = null;

    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
