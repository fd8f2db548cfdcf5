/*
 * Fills FtuePagerFragment's helper image, helper text and three button fields from its inflated
 * view, and sends clicks on the start, sign-in and driver sign-in buttons to the fragment's
 * matching handlers. The constructor throws if any id is missing or has the wrong view type.
 * unbind() clears the fields and listeners and may run only once.
 */
package com.talrador.android.app.controller.ftue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class FtuePagerFragment_ViewBinding implements Unbinder {
  private FtuePagerFragment target;

  /**
   * The three button views are kept here, apart from the target's fields, so unbind can still
   * remove their listeners after the target is cleared.
   */
  private View startButtonView;

  private View signInButtonView;

  private View signInButtonDriverView;

  public FtuePagerFragment_ViewBinding(final FtuePagerFragment target, View source) {
    this.target = target;

    View view;
    target.mHelperImageView = Utils.findRequiredViewAsType(source, R.id.fragment_ftue_pager_helper_imageview, "field 'mHelperImageView'", ImageView.class);
    target.mHelperTextView = Utils.findRequiredViewAsType(source, R.id.fragment_ftue_pager_helper_textview, "field 'mHelperTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_ftue_pager_start_button, "field 'mStartButton' and method 'onStartButtonClick'");
    target.mStartButton = Utils.castView(view, R.id.fragment_ftue_pager_start_button, "field 'mStartButton'", Button.class);
    startButtonView = view;
    // The debouncing listener drops a click that follows another one too closely, so one tap
    // cannot start two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_ftue_pager_sign_in_button, "field 'mSignInButton' and method 'onSignInButtonClick'");
    target.mSignInButton = Utils.castView(view, R.id.fragment_ftue_pager_sign_in_button, "field 'mSignInButton'", Button.class);
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_ftue_pager_sign_in_button_driver, "field 'mSignInButtonDriver' and method 'onSignInDriverButtonClick'");
    target.mSignInButtonDriver = Utils.castView(view, R.id.fragment_ftue_pager_sign_in_button_driver, "field 'mSignInButtonDriver'", Button.class);
    signInButtonDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInDriverButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FtuePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes a second call fail at the check above instead
    // of touching cleared views.
    this.target = null;

    target.mHelperImageView = null;
    target.mHelperTextView = null;
    target.mStartButton = null;
    target.mSignInButton = null;
    target.mSignInButtonDriver = null;

    // Removing the listeners drops their references to the fragment, which they capture as target.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    signInButtonDriverView.setOnClickListener(null);
    signInButtonDriverView = null;
  }
}
