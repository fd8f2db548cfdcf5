/*
 * Connects an EditGigContactsFragment to its inflated layout. The constructor finds each pickup
 * and delivery contact view inside source by id and stores it in the fragment's fields. It also
 * attaches click listeners to the two contact lookup images, and these call back into the
 * fragment. unbind reverses all of this: it nulls every field it set and detaches both listeners.
 * Construct the binding once the layout exists, and call unbind only once, because a second call
 * throws.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;

/**
 * Implements Unbinder so the caller can keep one handle and release every binding through a single
 * unbind call.
 */
public class EditGigContactsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields get filled; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private EditGigContactsFragment target;

  /**
   * Kept only so unbind can detach the pickup lookup image's click listener, since the fragment
   * has no field for that view.
   */
  private View mPickupLookupView;

  private View mDeliveryLookupView;

  /**
   * source must be the root of a layout that contains every id below; a missing id or a view of
   * the wrong class makes the lookup throw, and the quoted field or method name appears in the
   * error message.
   */
  public EditGigContactsFragment_ViewBinding(final EditGigContactsFragment target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a plain View with no type check, while the lookups that follow also cast to the
    // named class.
    target.mEditPickupContactCard = Utils.findRequiredView(source, R.id.fragment_create_gig_edit_pickup_contact_card, "field 'mEditPickupContactCard'");
    target.mRemovePickupAgentCard = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_remove_pickup_agent_card, "field 'mRemovePickupAgentCard'", RemoveAgentView.class);
    target.mPickupRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_pickup_location_radiogroup, "field 'mPickupRadioGroup'", RadioGroup.class);
    target.mPickupAgentContainer = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_container, "field 'mPickupAgentContainer'", LinearLayout.class);
    target.mPickupContactFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_first_name_edittext, "field 'mPickupContactFirstNameEditText'", ErrorEditText.class);
    target.mPickupContactLastNameEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_last_name_edittext, "field 'mPickupContactLastNameEditText'", ErrorEditText.class);
    target.mPickupContactEmailEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_email_edittext, "field 'mPickupContactEmailEditText'", ErrorEditText.class);
    target.mPickupContactPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_phone_edittext, "field 'mPickupContactPhoneEditText'", PhoneNumberEditText.class);
    target.mPickupAnonymousContainer = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_container, "field 'mPickupAnonymousContainer'", LinearLayout.class);
    target.mPickupAnonymousNotesEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_notes_edittext, "field 'mPickupAnonymousNotesEditText'", ErrorEditText.class);
    target.mPickupAnonymousPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_phone_edittext, "field 'mPickupAnonymousPhoneEditText'", PhoneNumberEditText.class);
    target.mEditDeliveryContactCard = Utils.findRequiredView(source, R.id.fragment_create_gig_edit_delivery_contact_card, "field 'mEditDeliveryContactCard'");
    target.mRemoveDeliveryAgentCard = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_remove_delivery_agent_card, "field 'mRemoveDeliveryAgentCard'", RemoveAgentView.class);
    target.mDeliveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_radiogroup, "field 'mDeliveryRadioGroup'", RadioGroup.class);
    target.mDeliveryAgentContainer = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_container, "field 'mDeliveryAgentContainer'", LinearLayout.class);
    target.mDeliveryContactFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_first_name_edittext, "field 'mDeliveryContactFirstNameEditText'", ErrorEditText.class);
    target.mDeliveryContactLastNameEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_last_name_edittext, "field 'mDeliveryContactLastNameEditText'", ErrorEditText.class);
    target.mDeliveryContactEmailEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_email_edittext, "field 'mDeliveryContactEmailEditText'", ErrorEditText.class);
    target.mDeliveryContactPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_delivery_contact_options_someone_else_phone_edittext, "field 'mDeliveryContactPhoneEditText'", PhoneNumberEditText.class);
    // The lookup image gets no fragment field; only its click is bound, and the quoted method name
    // is used in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.view_pickup_contact_options_someone_else_contact_imageview, "method 'onLookupPickupContactClick'");
    mPickupLookupView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onLookupPickupContactClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not the field, so clearing the
        // field in unbind does not stop callbacks; only removing the listener does.
        target.onLookupPickupContactClick();
      }
    });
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
    // Read into a local before the field is cleared, so the rest of unbind can still reach the
    // fragment while a second call sees null and throws.
    EditGigContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views from a layout that is being torn
    // down.
    target.mEditPickupContactCard = null;
    target.mRemovePickupAgentCard = null;
    target.mPickupRadioGroup = null;
    target.mPickupAgentContainer = null;
    target.mPickupContactFirstNameEditText = null;
    target.mPickupContactLastNameEditText = null;
    target.mPickupContactEmailEditText = null;
    target.mPickupContactPhoneEditText = null;
    target.mPickupAnonymousContainer = null;
    target.mPickupAnonymousNotesEditText = null;
    target.mPickupAnonymousPhoneEditText = null;
    target.mEditDeliveryContactCard = null;
    target.mRemoveDeliveryAgentCard = null;
    target.mDeliveryRadioGroup = null;
    target.mDeliveryAgentContainer = null;
    target.mDeliveryContactFirstNameEditText = null;
    target.mDeliveryContactLastNameEditText = null;
    target.mDeliveryContactEmailEditText = null;
    target.mDeliveryContactPhoneEditText = null;

    // Each listener holds the fragment, so both are removed; without this a click on a
    // still-living view could reach a fragment that has already unbound.
    mPickupLookupView.setOnClickListener(null);
    mPickupLookupView = null;
    mDeliveryLookupView.setOnClickListener(null);
    mDeliveryLookupView = null;
  }
}
