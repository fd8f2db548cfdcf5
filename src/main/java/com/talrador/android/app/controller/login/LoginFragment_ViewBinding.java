/*
 * Butter Knife view binding for LoginFragment. The constructor finds each required view in the
 * inflated layout, assigns it to the fragment's fields and attaches the editor-action and click
 * listeners that call the fragment's handlers. The views that carry listeners are kept so unbind
 * can detach them and clear the fragment's fields, which releases the layout.
 */
package com.talrador.android.app.controller.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These four fields hold the views that received listeners, kept only so unbind can remove those
   * listeners.
   */
  private View view2131296738;

  private View view2131296736;

  private View view2131296735;

  private View view2131296734;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.fragment_login_email_text, "field 'mEmailText'", ErrorEditText.class);
    // The password field is looked up once and serves both as a field and as the editor-action
    // source; the lookup text names both uses for error reporting.
    view = Utils.findRequiredView(source, R.id.fragment_login_password_text, "field 'mPasswordText' and method 'onEditorAction'");
    target.mPasswordText = Utils.castView(view, R.id.fragment_login_password_text, "field 'mPasswordText'", ErrorEditText.class);
    view2131296738 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the action id is passed on, and the fragment's boolean decides whether the keyboard
        // action is consumed.
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_login_button, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = Utils.castView(view, R.id.fragment_login_login_button, "field 'mLoginButton'", Button.class);
    view2131296736 = view;
    // Click handlers use Butter Knife's debouncing listener, so rapid repeated taps do not each
    // trigger a login or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    // The Facebook text view is bound as a field only; taps are handled by its container below.
    target.mFacebookLoginTextView = Utils.findRequiredViewAsType(source, R.id.view_facebook_login_textview, "field 'mFacebookLoginTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_forgot_password_button, "method 'startForgotPasswordActivity'");
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startForgotPasswordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_facebook_login_container, "method 'onFacebookLonginContainerClicked'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookLonginContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from referencing views after the layout is gone.
    target.mEmailText = null;
    target.mPasswordText = null;
    target.mLoginButton = null;
    target.mFacebookLoginTextView = null;

    ((TextView) view2131296738).setOnEditorActionListener(null);
    view2131296738 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
  }
}
