/*
 * Connects ActiveGigContactView's three image buttons and three labels to views in the inflated
 * layout. The constructor finds each one by id in source and casts it, and unbind nulls all six
 * fields and drops the target so the view keeps no old view references.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ActiveGigContactView_ViewBinding implements Unbinder {
  private ActiveGigContactView target;

  public ActiveGigContactView_ViewBinding(ActiveGigContactView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the field name in the message.
    target.mLocationImageButton = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_location_image_button, "field 'mLocationImageButton'", ImageButton.class);
    target.mLocationLabel = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_location_label, "field 'mLocationLabel'", TextView.class);
    target.mContactImageButton = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_contact_image_button, "field 'mContactImageButton'", ImageButton.class);
    target.mContactLabel = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_contact_label, "field 'mContactLabel'", TextView.class);
    target.mHelpImageButton = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_help_image_button, "field 'mHelpImageButton'", ImageButton.class);
    target.mHelpLabel = Utils.findRequiredViewAsType(source, R.id.view_active_gig_contact_help_label, "field 'mHelpLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveGigContactView target = this.target;
    // Blocks unbinding twice: target is cleared before the fields, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationImageButton = null;
    target.mLocationLabel = null;
    target.mContactImageButton = null;
    target.mContactLabel = null;
    target.mHelpImageButton = null;
    target.mHelpLabel = null;
  }
}
