/*
 * Binds the code confirmation layout's views into the fragment's fields and wires its resend and
 * edit-number buttons to their handlers. The resend button is both a field and a click target, so
 * it is found once and then cast. unbind clears the fragment's fields and both click listeners,
 * and it can run only once.
 */
package com.talrador.android.app.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.pincode.PinCodeView;

public class CodeConfirmationFragment_ViewBinding implements Unbinder {
  private CodeConfirmationFragment target;

  private View view2131297465;

  private View view2131297464;

  public CodeConfirmationFragment_ViewBinding(final CodeConfirmationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_pin_code_confirm_resend_button, "field 'mResendButton' and method 'onResendClick'");
    // castView checks that the found view really is a Button and fails, naming the field, if it is
    // not.
    target.mResendButton = Utils.castView(view, R.id.view_pin_code_confirm_resend_button, "field 'mResendButton'", Button.class);
    view2131297465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    // Each required lookup fails at bind time, naming the field, if the id is missing or the view
    // has the wrong type.
    target.mVerifiedContainer = Utils.findRequiredViewAsType(source, R.id.fragment_code_confirmation_verified_container, "field 'mVerifiedContainer'", FrameLayout.class);
    target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_code_confirmation_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
    target.mPinCodeView = Utils.findRequiredViewAsType(source, R.id.view_pin_code_confirm_confirmation_pin, "field 'mPinCodeView'", PinCodeView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.fragment_code_confirmation_subtitle_textview, "field 'mSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_pin_code_confirm_fat_fingers_button, "method 'onFatFingersClick'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFatFingersClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is nulled; a
    // second call throws instead.
    CodeConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResendButton = null;
    target.mVerifiedContainer = null;
    target.mFieldsContainer = null;
    target.mPinCodeView = null;
    target.mSubtitle = null;

    // The two click views are kept only so their listeners can be removed here.
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
  }
}
