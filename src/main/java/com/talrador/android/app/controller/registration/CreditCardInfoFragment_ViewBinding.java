/*
 * Binds the views of CreditCardInfoFragment from an inflated layout and wires the submit and scan
 * clicks to the fragment's handlers. The constructor fills the fragment's view fields and attaches
 * the listeners. unbind reverses this once, clearing the fields and detaching the listeners.
 */
package com.talrador.android.app.controller.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;

public class CreditCardInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind. A null value marks the bindings as cleared.
   */
  private CreditCardInfoFragment target;

  /**
   * Holds the submit button view so unbind can remove its click listener.
   */
  private View view2131296541;

  /**
   * Holds the scan image view so unbind can remove its click listener.
   */
  private View view2131296539;

  public CreditCardInfoFragment_ViewBinding(final CreditCardInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if its ID is missing from the layout or the view has a different
    // type, and the quoted text names the field in the error.
    target.mCreditCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_card_number_edittext, "field 'mCreditCardNumberEditText'", ErrorEditText.class);
    target.mCreditCardExpirationMonthEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_expiration_month_edittext, "field 'mCreditCardExpirationMonthEditText'", ErrorEditText.class);
    target.mCreditCardExpirationYearEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_expiration_year_edittext, "field 'mCreditCardExpirationYearEditText'", ErrorEditText.class);
    target.mCreditCardCvvEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_cvv_edittext, "field 'mCreditCardCvvEditText'", ErrorEditText.class);
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_first_name_edittext, "field 'mFirstNameEditText'", ErrorEditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_last_name_edittext, "field 'mLastNameEditText'", ErrorEditText.class);
    target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_address_edittext, "field 'mAddressEditText'", ErrorEditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_city_edittext, "field 'mCityEditText'", ErrorEditText.class);
    target.mStateEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_state_edittext, "field 'mStateEditText'", ErrorEditText.class);
    target.mZipEditText = Utils.findRequiredViewAsType(source, R.id.fragment_credit_card_info_zip_edit_text, "field 'mZipEditText'", ErrorEditText.class);
    // One lookup serves both the button field and its click handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.fragment_credit_card_info_submit_button, "field 'mSubmitCreditCardButton' and method 'submitCreditCardChanges'");
    target.mSubmitCreditCardButton = Utils.castView(view, R.id.fragment_credit_card_info_submit_button, "field 'mSubmitCreditCardButton'", Button.class);
    view2131296541 = view;
    // DebouncingOnClickListener ignores fast repeat clicks, so one tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCreditCardChanges();
      }
    });
    // The scan view is found the same way, and its clicks go to onScanButtonClicked.
    view = Utils.findRequiredView(source, R.id.fragment_credit_card_info_scan_button, "field 'mScanImageView' and method 'onScanButtonClicked'");
    target.mScanImageView = Utils.castView(view, R.id.fragment_credit_card_info_scan_button, "field 'mScanImageView'", ImageView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardInfoFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so no other unbind call can reach this fragment.
    this.target = null;

    target.mCreditCardNumberEditText = null;
    target.mCreditCardExpirationMonthEditText = null;
    target.mCreditCardExpirationYearEditText = null;
    target.mCreditCardCvvEditText = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mAddressEditText = null;
    target.mCityEditText = null;
    target.mStateEditText = null;
    target.mZipEditText = null;
    target.mSubmitCreditCardButton = null;
    target.mScanImageView = null;

    // Removing the listeners stops the kept views from calling into, and holding on to, the
    // fragment after unbind.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
  }
}
