/*
 * Binds the fragment's web view and Accept button from the inflated layout and routes button
 * clicks to onAcceptClick. The constructor finds the required views by ID, failing if one is
 * missing or of the wrong type, and keeps the button so unbind can remove its listener. unbind
 * clears the target's fields and may run only once; a second call throws.
 */
package com.talrador.android.app.controller.registration;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.TalradorWebView;

@SuppressWarnings("ALL")
public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  private TermsAndConditionsFragment target;

  private View view2131297257;

  public TermsAndConditionsFragment_ViewBinding(final TermsAndConditionsFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_toc_webview, "field 'mWebView'", TalradorWebView.class);
    view = Utils.findRequiredView(source, R.id.terms_conditions_accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = Utils.castView(view, R.id.terms_conditions_accept_button, "field 'mAcceptButton'", Button.class);
    view2131297257 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap sends one acceptance
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAcceptButton = null;

    view2131297257.setOnClickListener(null);
    view2131297257 = null;
  }
}
