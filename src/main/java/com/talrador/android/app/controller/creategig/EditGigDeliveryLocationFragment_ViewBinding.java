/*
 * Connects an EditGigDeliveryLocationFragment to its layout: the delivery contact fields, a
 * delivery confirmation checkbox and its label, a deadline estimate field with its progress bar,
 * change and revert buttons, helper text and a delivery contact lookup image. Four of these views
 * also get listeners that forward to fragment methods. The checkbox passes its new checked state,
 * the two buttons pass the clicked view, and the lookup image passes nothing. unbind nulls every
 * bound field, removes those four listeners, and throws if it is called twice.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;

/**
 * Implements Unbinder so the fragment can release all of these bindings through a single unbind
 * call.
 */
public class EditGigDeliveryLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null makes a second unbind throw.
   */
  private EditGigDeliveryLocationFragment target;

  /**
   * These four View fields keep the views that received listeners, so unbind can remove the
   * listeners after the fragment's typed fields have been nulled.
   */
  private View mDeliveryConfirmationCheckboxView;

  private View mChangeButtonView;

  private View mRevertButtonView;

  private View mDeliveryLookupView;

  /**
   * Every id below must exist under source with the expected class, or the lookup throws and names
   * the field or method in its message.
   */
  public EditGigDeliveryLocationFragment_ViewBinding(
      final EditGigDeliveryLocationFragment target, View source) {
    this.target = target;

    View view;
    target.mEditDeliveryContactCard = Utils.findRequiredView(source, R.id.fragment_create_gig_edit_delivery_contact_card, "field 'mEditDeliveryContactCard'");
    target.mRemoveDeliveryAgentCard = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_remove_delivery_agent_card, "field 'mRemoveDeliveryAgentCard'", RemoveAgentView.class);
    target.mDeliveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_radiogroup, "field 'mDeliveryRadioGroup'", RadioGroup.class);
    target.mDeliveryAgentContainer = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_container, "field 'mDeliveryAgentContainer'", LinearLayout.class);
    target.mDeliveryContactFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_first_name_edittext, "field 'mDeliveryContactFirstNameEditText'", ErrorEditText.class);
    target.mDeliveryContactLastNameEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_last_name_edittext, "field 'mDeliveryContactLastNameEditText'", ErrorEditText.class);
    target.mDeliveryContactEmailEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_email_edittext, "field 'mDeliveryContactEmailEditText'", ErrorEditText.class);
    target.mDeliveryContactPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_phone_edittext, "field 'mDeliveryContactPhoneEditText'", PhoneNumberEditText.class);
    // This view both fills a field and gets a listener, so it is found once as a plain View and
    // then cast; the description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.delivery_location_delivery_confirmation_checkbox, "field 'mDeliveryConfirmationCheckbox' and method 'onDeliveryConfirmationCheckChange'");
    // castView throws if the view found under this id is not a CheckBox.
    target.mDeliveryConfirmationCheckbox = Utils.castView(view, R.id.delivery_location_delivery_confirmation_checkbox, "field 'mDeliveryConfirmationCheckbox'", CheckBox.class);
    mDeliveryConfirmationCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; this listener is not debounced and fires on every state
        // change, including changes made with setChecked from code.
        target.onDeliveryConfirmationCheckChange(p1);
      }
    });
    target.mDeliveryConfirmationTextView = Utils.findRequiredViewAsType(source, R.id.delivery_location_delivery_confirmation_textview, "field 'mDeliveryConfirmationTextView'", TextView.class);
    target.mDeliveryDeadlineEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_time_options_estimate_edittext, "field 'mDeliveryDeadlineEditText'", EditText.class);
    target.mEstimateProgressBar = Utils.findRequiredViewAsType(source, R.id.view_delivery_time_options_estimate_progressbar, "field 'mEstimateProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_delivery_time_options_estimate_change_button, "field 'mChangeButton' and method 'onChangeClick'");
    target.mChangeButton = Utils.castView(view, R.id.view_delivery_time_options_estimate_change_button, "field 'mChangeButton'", Button.class);
    mChangeButtonView = view;
    // Unlike the checkbox, button clicks go through the debouncing listener, so rapid repeat taps
    // are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked button is passed through, so one handler could tell which view fired.
        target.onChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_delivery_time_options_estimate_revert_button, "field 'mRevertButton' and method 'onRevertClick'");
    target.mRevertButton = Utils.castView(view, R.id.view_delivery_time_options_estimate_revert_button, "field 'mRevertButton'", Button.class);
    mRevertButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevertClick(p0);
      }
    });
    target.mHelperTextText = Utils.findRequiredViewAsType(source, R.id.view_delivery_time_options_helper_textview, "field 'mHelperTextText'", TextView.class);
    // Uses the same lookup id as the delivery section bound for EditGigContactsFragment, but here
    // it is this fragment's handler that receives the click.
    view = Utils.findRequiredView(source, R.id.view_delivery_contact_options_someone_else_contact_imageview, "method 'onLookupDeliveryContactClick'");
    mDeliveryLookupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookupDeliveryContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditGigDeliveryLocationFragment target = this.target;
    // Throws instead of silently returning, so a double unbind is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditDeliveryContactCard = null;
    target.mRemoveDeliveryAgentCard = null;
    target.mDeliveryRadioGroup = null;
    target.mDeliveryAgentContainer = null;
    target.mDeliveryContactFirstNameEditText = null;
    target.mDeliveryContactLastNameEditText = null;
    target.mDeliveryContactEmailEditText = null;
    target.mDeliveryContactPhoneEditText = null;
    target.mDeliveryConfirmationCheckbox = null;
    target.mDeliveryConfirmationTextView = null;
    target.mDeliveryDeadlineEditText = null;
    target.mEstimateProgressBar = null;
    target.mChangeButton = null;
    target.mRevertButton = null;
    target.mHelperTextText = null;

    ((CompoundButton) mDeliveryConfirmationCheckboxView).setOnCheckedChangeListener(null);
    mDeliveryConfirmationCheckboxView = null;
    mChangeButtonView.setOnClickListener(null);
    mChangeButtonView = null;
    mRevertButtonView.setOnClickListener(null);
    mRevertButtonView = null;
    // Last listener removed, after which no remaining view references the fragment through this
    // binding.
    mDeliveryLookupView.setOnClickListener(null);
    mDeliveryLookupView = null;
  }
}
