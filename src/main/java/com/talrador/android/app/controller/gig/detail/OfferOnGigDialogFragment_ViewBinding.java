/*
 * Connects the inflated dialog layout to OfferOnGigDialogFragment. The constructor finds the
 * message text and the login button, stores them in the fragment's fields, and routes clicks on
 * the login and register buttons to onLoginClick and onRegisterClick. Both clickable views are
 * kept so that unbind can detach their listeners. unbind clears the fields and the listeners and
 * works only once; a second call throws IllegalStateException.
 */
package com.talrador.android.app.controller.gig.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class OfferOnGigDialogFragment_ViewBinding implements Unbinder {
  private OfferOnGigDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the login button.
   */
  private View view2131296865;

  private View view2131296867;

  public OfferOnGigDialogFragment_ViewBinding(final OfferOnGigDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, and the quoted text names the
    // field in that error.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_offer_on_gig_message_textview, "field 'mMessageTextView'", TextView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.fragment_offer_on_gig_login_button, "field 'mLoginButton' and method 'onLoginClick'");
    target.mLoginButton = Utils.castView(view, R.id.fragment_offer_on_gig_login_button, "field 'mLoginButton'", Button.class);
    view2131296865 = view;
    // The debouncing listener drops a click that comes while an earlier debounced click is still
    // waiting to be re-enabled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // The register button has no field on the fragment; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.fragment_offer_on_gig_register_button, "method 'onRegisterClick'");
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    OfferOnGigDialogFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mLoginButton = null;

    // Removing the listeners breaks the anonymous classes' hold on target, so the views no longer
    // keep the fragment reachable.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
  }
}
