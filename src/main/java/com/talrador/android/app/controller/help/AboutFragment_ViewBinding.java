package com.talrador.android.app.controller.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * This view and the two below exist only to hold clickable views until unbind removes their
   * listeners; none of them is exposed to the fragment.
   */
  private View view2131296412;

  private View view2131296410;

  private View view2131296411;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its id is absent from the inflated layout or has
    // the wrong type.
    target.mVersionNumberTextView = Utils.findRequiredViewAsType(source, R.id.fragment_about_version_number_textview, "field 'mVersionNumberTextView'", TextView.class);
    target.mCopyrightTextView = Utils.findRequiredViewAsType(source, R.id.fragment_about_copyright_textview, "field 'mCopyrightTextView'", TextView.class);
    // The buttons are looked up as plain Views because the fragment has no field for them, only a
    // click method.
    view = Utils.findRequiredView(source, R.id.fragment_about_tos_button, "method 'onTosClick'");
    view2131296412 = view;
    // The debouncing listener ignores repeat taps that arrive before it is re-enabled, so one tap
    // opens one web screen and posts one analytics event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_about_privacy_policy_button, "method 'onPrivacyPolicyClick'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_about_software_licenses_button, "method 'onSoftwareLicenseClick'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoftwareLicenseClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind fails here instead of hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNumberTextView = null;
    target.mCopyrightTextView = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
