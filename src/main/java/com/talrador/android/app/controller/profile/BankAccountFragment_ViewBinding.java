/*
 * Binds BankAccountFragment's routing and account number fields and routes the edit button to
 * onEditClick through a debounced listener. The button view is stored so unbind can detach it.
 * unbind nulls target first and throws if it is called again, then clears the fragment's fields
 * and the listener.
 */
package com.talrador.android.app.controller.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class BankAccountFragment_ViewBinding implements Unbinder {
  private BankAccountFragment target;

  /**
   * Held only for unbind; the fragment has no field for the edit button.
   */
  private View mEditButtonView;

  public BankAccountFragment_ViewBinding(final BankAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mRoutingNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_bank_routing_number_edittext, "field 'mRoutingNumberEditText'", ErrorEditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_bank_account_number_edittext, "field 'mAccountNumberEditText'", ErrorEditText.class);
    // The button is looked up by id alone, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.fragment_bank_account_edit_button, "method 'onEditClick'");
    mEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    BankAccountFragment target = this.target;
    // Null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoutingNumberEditText = null;
    target.mAccountNumberEditText = null;

    // Removing the listener drops the button's reference to the fragment.
    mEditButtonView.setOnClickListener(null);
    mEditButtonView = null;
  }
}
