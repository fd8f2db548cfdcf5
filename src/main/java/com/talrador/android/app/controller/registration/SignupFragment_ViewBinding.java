/*
 * Connects SignupFragment's bound fields to views in the inflated layout and wires clicks on the
 * Facebook container to onFacebookLoginButtonClick. The constructor looks up each id, checks its
 * type and assigns it to the fragment. unbind clears those fields and the click listener so the
 * fragment no longer holds the views, and it may run only once per binding.
 */
package com.talrador.android.app.controller.registration;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.PhoneNumberEditText;

public class SignupFragment_ViewBinding implements Unbinder {
  private SignupFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View mFacebookLoginContainerView;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout and names the field in its
    // message, so a layout missing any of these views fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.fragment_signup_or_view, "field 'mOrView'");
    target.mOrView = view;
    view = Utils.findRequiredView(source, R.id.fragment_signup_firstname_edittext, "field 'mFirstNameEditText'");
    // castView checks that the found view is an ErrorEditText before assigning it, and throws with
    // the field description if it is not.
    target.mFirstNameEditText = Utils.castView(view, R.id.fragment_signup_firstname_edittext, "field 'mFirstNameEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_lastname_edittext, "field 'mLastNameEditText'");
    target.mLastNameEditText = Utils.castView(view, R.id.fragment_signup_lastname_edittext, "field 'mLastNameEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_email_edittext, "field 'mEmailEditText'");
    target.mEmailEditText = Utils.castView(view, R.id.fragment_signup_email_edittext, "field 'mEmailEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_password_edittext, "field 'mPasswordEditText'");
    target.mPasswordEditText = Utils.castView(view, R.id.fragment_signup_password_edittext, "field 'mPasswordEditText'", ErrorEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_password_textinputlayout, "field 'mPasswordTextInputLayout'");
    target.mPasswordTextInputLayout = Utils.castView(view, R.id.fragment_signup_password_textinputlayout, "field 'mPasswordTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_number, "field 'mPhone'");
    target.mPhone = Utils.castView(view, R.id.fragment_signup_number, "field 'mPhone'", PhoneNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_facebook_login_container, "field 'mFacebookLoginContainer' and method 'onFacebookLoginButtonClick'");
    target.mFacebookLoginContainer = Utils.castView(view, R.id.fragment_signup_facebook_login_container, "field 'mFacebookLoginContainer'", FrameLayout.class);
    mFacebookLoginContainerView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished on
    // the main thread, so a fast double tap starts only one social profile load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_facebook_login_textview, "field 'mFacebookLoginTextView'");
    target.mFacebookLoginTextView = Utils.castView(view, R.id.view_facebook_login_textview, "field 'mFacebookLoginTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_signup_terms_message, "field 'mTermsTextView'");
    target.mTermsTextView = Utils.castView(view, R.id.fragment_signup_terms_message, "field 'mTermsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrView = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordTextInputLayout = null;
    target.mPhone = null;
    target.mFacebookLoginContainer = null;
    target.mFacebookLoginTextView = null;
    target.mTermsTextView = null;

    // Clearing the listener removes the view's reference to the anonymous listener, which holds
    // the fragment.
    mFacebookLoginContainerView.setOnClickListener(null);
    mFacebookLoginContainerView = null;
  }
}
