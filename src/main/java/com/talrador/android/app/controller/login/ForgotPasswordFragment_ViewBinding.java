/*
 * Wires the forgot-password layout into ForgotPasswordFragment. It looks up the email field and
 * the submit button, routes button clicks to onForgotPasswordClick, and undoes all of this on
 * unbind.
 */
package com.talrador.android.app.controller.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Keeps the button view so unbind can still remove the click listener after the target's fields
   * are cleared.
   */
  private View view2131296663;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_forgot_password_edittext, "field 'mEmailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_forgot_password_button, "field 'mForgotPasswordButton' and method 'onForgotPasswordClick'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.fragment_forgot_password_button, "field 'mForgotPasswordButton'", Button.class);
    view2131296663 = view;
    // The debouncing listener drops clicks that follow too closely on the previous one, so a quick
    // double tap calls onForgotPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mForgotPasswordButton = null;

    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
