/*
 * Connects VerifyAchFragment to its layout. The constructor assigns the two deposit fields and the
 * routing and account fields by id, and sends taps on the edit-account button to
 * onEditBankAccountClick; unbind clears those fields and the listener. The button view is kept
 * only in this object, not on the fragment.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class VerifyAchFragment_ViewBinding implements Unbinder {
  private VerifyAchFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view2131296972;

  public VerifyAchFragment_ViewBinding(final VerifyAchFragment target, View source) {
    this.target = target;

    target.mDeposit1EditText = Utils.findRequiredViewAsType(source, R.id.fragment_verify_ach_deposit1_edittext, "field 'mDeposit1EditText'", ErrorEditText.class);
    target.mDeposit2EditText = Utils.findRequiredViewAsType(source, R.id.fragment_verify_ach_deposit2_edittext, "field 'mDeposit2EditText'", ErrorEditText.class);
    target.mRoutingNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_verify_ach_routing_number_edittext, "field 'mRoutingNumberEditText'", ErrorEditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_verify_ach_account_number_edittext, "field 'mAccountNumberEditText'", ErrorEditText.class);
    View view = Utils.findRequiredView(source, R.id.fragment_verify_ach_edit_account_button, "method 'onEditBankAccountClick'");
    view2131296972 = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBankAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyAchFragment target = this.target;
    // Nulling target before clearing the fields means a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeposit1EditText = null;
    target.mDeposit2EditText = null;
    target.mRoutingNumberEditText = null;
    target.mAccountNumberEditText = null;

    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
