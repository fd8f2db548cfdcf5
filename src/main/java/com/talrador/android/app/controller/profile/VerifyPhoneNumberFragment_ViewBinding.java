/*
 * Butter Knife view binding for VerifyPhoneNumberFragment. The constructor looks up the resend,
 * pin, verify and fat-fingers views in the inflated layout and stores the first three in the
 * fragment's fields. It attaches click listeners to the resend, verify and fat-fingers views that
 * forward to the fragment's handlers. unbind nulls those fields and detaches the listeners, and it
 * may run only once.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.pincode.PinCodeView;

public class VerifyPhoneNumberFragment_ViewBinding implements Unbinder {
  private VerifyPhoneNumberFragment target;

  /**
   * Kept, together with the two view fields below, only so that unbind can detach the click
   * listeners it installed.
   */
  private View resendButtonView;

  private View verifyButtonView;

  private View fatFingersButtonView;

  public VerifyPhoneNumberFragment_ViewBinding(final VerifyPhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_pin_code_confirm_resend_button, "field 'mResendButton' and method 'onResendClick'");
    target.mResendButton = Utils.castView(view, R.id.view_pin_code_confirm_resend_button, "field 'mResendButton'", Button.class);
    resendButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not send
    // duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    target.mPinCodeView = Utils.findRequiredViewAsType(source, R.id.view_pin_code_confirm_confirmation_pin, "field 'mPinCodeView'", PinCodeView.class);
    view = Utils.findRequiredView(source, R.id.fragment_verify_phone_number_verify_button, "field 'mVerifyButton' and method 'onVerifyClicked'");
    target.mVerifyButton = Utils.castView(view, R.id.fragment_verify_phone_number_verify_button, "field 'mVerifyButton'", Button.class);
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClicked();
      }
    });
    // Only a click handler is bound to this view; no field of the fragment receives it.
    view = Utils.findRequiredView(source, R.id.view_pin_code_confirm_fat_fingers_button, "method 'onFatFingersClick'");
    fatFingersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFatFingersClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneNumberFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResendButton = null;
    target.mPinCodeView = null;
    target.mVerifyButton = null;

    // Detaching the listeners stops them from keeping a reference to the fragment through the
    // views.
    resendButtonView.setOnClickListener(null);
    resendButtonView = null;
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
    fatFingersButtonView.setOnClickListener(null);
    fatFingersButtonView = null;
  }
}
