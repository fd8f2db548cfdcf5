/*
 * Connects ResetPasswordFragment to its layout. The constructor finds the three password fields
 * and the save button by id, assigns them to the fragment and routes clicks to onSaveClick, and
 * unbind reverses all of this. The fragment keeps this object as the Unbinder returned by
 * ButterKnife.bind.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * Holds the save button view so unbind can remove its click listener.
   */
  private View view2131296925;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    target.mTemporaryPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_reset_password_temporary_password_edittext, "field 'mTemporaryPasswordEditText'", ErrorEditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_reset_password_new_password_edittext, "field 'mNewPasswordEditText'", ErrorEditText.class);
    target.mConfirmNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.fragment_reset_password_confirm_new_password_edittext, "field 'mConfirmNewPasswordEditText'", ErrorEditText.class);
    View view = Utils.findRequiredView(source, R.id.fragment_reset_password_save_button, "field 'mSaveButton' and method 'onSaveClick'");
    target.mSaveButton = Utils.castView(view, R.id.fragment_reset_password_save_button, "field 'mSaveButton'", Button.class);
    view2131296925 = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts a single password change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemporaryPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mConfirmNewPasswordEditText = null;
    target.mSaveButton = null;

    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
