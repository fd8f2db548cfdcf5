/*
 * Wires ActiveGigActionView's four text-view fields to views of the inflated layout and later
 * clears them. The constructor looks each one up by id in source, and unbind nulls the fields and
 * forgets the target.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ActiveGigActionView_ViewBinding implements Unbinder {
  private ActiveGigActionView target;

  public ActiveGigActionView_ViewBinding(ActiveGigActionView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing in source or the view found is
    // not a TextView.
    target.mDeliveryConfirmationTextView = Utils.findRequiredViewAsType(source, R.id.view_active_gig_action_delivery_confirmation_textview, "field 'mDeliveryConfirmationTextView'", TextView.class);
    target.mPhotoTextView = Utils.findRequiredViewAsType(source, R.id.view_active_gig_action_delivery_photo_textview, "field 'mPhotoTextView'", TextView.class);
    target.mExpenseTextView = Utils.findRequiredViewAsType(source, R.id.view_active_gig_action_parking_receipt_textview, "field 'mExpenseTextView'", TextView.class);
    target.mDeliveryNotesTextView = Utils.findRequiredViewAsType(source, R.id.view_active_gig_action_delivery_notes_textview, "field 'mDeliveryNotesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveGigActionView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliveryConfirmationTextView = null;
    target.mPhotoTextView = null;
    target.mExpenseTextView = null;
    target.mDeliveryNotesTextView = null;
  }
}
