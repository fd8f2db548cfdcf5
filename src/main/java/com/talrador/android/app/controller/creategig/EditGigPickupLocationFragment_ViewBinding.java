/*
 * Wires the pickup-location fragment's widgets into its fields and routes their check and click
 * events to its handler methods, then undoes both in unbind. The constructor runs once against an
 * inflated view tree. It looks up each required view and fails at once if one is missing or of the
 * wrong type. The four views that get listeners are also held in this object's own fields, so
 * unbind can detach them, including the contact lookup image, which has no field on the fragment.
 * unbind may be called only once.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.PhoneNumberEditText;
import com.talrador.android.app.view.RemoveAgentView;

public class EditGigPickupLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state is what makes a second unbind
   * call throw.
   */
  private EditGigPickupLocationFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the next three fields serve the
   * same purpose for their own views.
   */
  private View view2131296623;
  private View view2131296625;
  private View view2131296624;
  private View view2131297456;

  public EditGigPickupLocationFragment_ViewBinding(final EditGigPickupLocationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the view is absent, so a layout
    // lacking any of these IDs stops binding here rather than leaving a null field.
    target.mEditPickupContactCard = Utils.findRequiredView(source, R.id.fragment_create_gig_edit_pickup_contact_card, "field 'mEditPickupContactCard'");
    target.mRemovePickupAgentCard = Utils.findRequiredViewAsType(source, R.id.fragment_create_gig_remove_pickup_agent_card, "field 'mRemovePickupAgentCard'", RemoveAgentView.class);
    target.mPickupTimesRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_edit_gig_pickup_times_radiogroup, "field 'mPickupTimesRadioGroup'", RadioGroup.class);
    // Looked up as a plain View first because the same reference is both assigned to a field and
    // given a listener; castView then checks that it is a RadioButton.
    view = Utils.findRequiredView(source, R.id.fragment_edit_gig_pickup_times_asap_radiobutton, "field 'mAsapRadioButton' and method 'onPickupTimeRadioButtonCheck'");
    target.mAsapRadioButton = Utils.castView(view, R.id.fragment_edit_gig_pickup_times_asap_radiobutton, "field 'mAsapRadioButton'", RadioButton.class);
    view2131296623 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPickupTimeRadioButtonCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_edit_gig_pickup_times_pickup_after_radiobutton, "field 'mPickupAfterRadioButton' and method 'onPickupTimeRadioButtonCheck'");
    target.mPickupAfterRadioButton = Utils.castView(view, R.id.fragment_edit_gig_pickup_times_pickup_after_radiobutton, "field 'mPickupAfterRadioButton'", RadioButton.class);
    view2131296625 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPickupTimeRadioButtonCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_edit_gig_pickup_times_pickup_after_edittext, "field 'mPickupAfterEditText' and method 'onPickupTimeClick'");
    target.mPickupAfterEditText = Utils.castView(view, R.id.fragment_edit_gig_pickup_times_pickup_after_edittext, "field 'mPickupAfterEditText'", ErrorEditText.class);
    view2131296624 = view;
    // The debouncing listener drops further clicks on any debounced view until a task posted to
    // the main thread re-enables them, so a quick double tap reaches onPickupTimeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickupTimeClick();
      }
    });
    // These widgets come from the pickup contact options and fall into a someone-else group and an
    // anonymous group; they are bound as fields only, with no listeners.
    target.mPickupRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_pickup_location_radiogroup, "field 'mPickupRadioGroup'", RadioGroup.class);
    target.mPickupAgentContainer = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_container, "field 'mPickupAgentContainer'", LinearLayout.class);
    target.mPickupContactFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_first_name_edittext, "field 'mPickupContactFirstNameEditText'", ErrorEditText.class);
    target.mPickupContactLastNameEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_last_name_edittext, "field 'mPickupContactLastNameEditText'", ErrorEditText.class);
    target.mPickupContactEmailEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_email_edittext, "field 'mPickupContactEmailEditText'", ErrorEditText.class);
    target.mPickupContactPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_someone_else_phone_edittext, "field 'mPickupContactPhoneEditText'", PhoneNumberEditText.class);
    target.mPickupAnonymousContainer = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_container, "field 'mPickupAnonymousContainer'", LinearLayout.class);
    target.mPickupAnonymousNotesEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_notes_edittext, "field 'mPickupAnonymousNotesEditText'", ErrorEditText.class);
    target.mPickupAnonymousPhoneEditText = Utils.findRequiredViewAsType(source, R.id.view_pickup_contact_options_anonymous_phone_edittext, "field 'mPickupAnonymousPhoneEditText'", PhoneNumberEditText.class);
    // The contact lookup image is bound only to a click handler with no field on the fragment, so
    // view2131297456 is the only reference unbind has for detaching it.
    view = Utils.findRequiredView(source, R.id.view_pickup_contact_options_someone_else_contact_imageview, "method 'onLookupPickupContactClick'");
    view2131297456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLookupPickupContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local before it is cleared so the fields can still be nulled. Because
    // the member is cleared first, a second call sees null and throws.
    EditGigPickupLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so the tree can be
    // released while the fragment lives on.
    target.mEditPickupContactCard = null;
    target.mRemovePickupAgentCard = null;
    target.mPickupTimesRadioGroup = null;
    target.mAsapRadioButton = null;
    target.mPickupAfterRadioButton = null;
    target.mPickupAfterEditText = null;
    target.mPickupRadioGroup = null;
    target.mPickupAgentContainer = null;
    target.mPickupContactFirstNameEditText = null;
    target.mPickupContactLastNameEditText = null;
    target.mPickupContactEmailEditText = null;
    target.mPickupContactPhoneEditText = null;
    target.mPickupAnonymousContainer = null;
    target.mPickupAnonymousNotesEditText = null;
    target.mPickupAnonymousPhoneEditText = null;

    ((CompoundButton) view2131296623).setOnCheckedChangeListener(null);
    view2131296623 = null;
    ((CompoundButton) view2131296625).setOnCheckedChangeListener(null);
    view2131296625 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297456.setOnClickListener(null);
    view2131297456 = null;
  }
}
