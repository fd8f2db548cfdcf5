/*
 * Connects the fragment's routing and account number fields to views in the inflated layout, and
 * sets both back to null on unbind.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class EditBankAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() call throws instead of clearing again.
   */
  private EditBankAccountFragment target;

  public EditBankAccountFragment_ViewBinding(EditBankAccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not an ErrorEditText; the
    // quoted field name goes into the error message.
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_bank_account_number_edittext, "field 'mAccountNumberEditText'", ErrorEditText.class);
    target.mRoutingNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edit_bank_routing_number_edittext, "field 'mRoutingNumberEditText'", ErrorEditText.class);
  }

  @Override
  public void unbind() {
    EditBankAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountNumberEditText = null;
    target.mRoutingNumberEditText = null;
  }
}
