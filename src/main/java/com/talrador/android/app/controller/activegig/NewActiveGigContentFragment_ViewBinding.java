/*
 * Binds the active gig screen, whose inflated layout can vary. Only the timeline view is required;
 * every other widget is looked up as optional and left null when the layout lacks it. Three click
 * routes are wired: the timeline to onTimelineClick, the cancel button to onCancelClick and the
 * email-photo button to onEmailPhotoClick, with the last two wired only when their buttons exist.
 * The views that got listeners are kept so unbind can detach them, and unbind checks the two
 * optional ones for null to match the conditional wiring. Fragment code must null-check any
 * optional field before using it.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ActiveGigActionView;
import com.talrador.android.app.view.ActiveGigAddressView;
import com.talrador.android.app.view.ActiveGigContactView;
import com.talrador.android.app.view.ActiveGigTimelineView;

public class NewActiveGigContentFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; afterwards it is null and a second unbind throws.
   */
  private NewActiveGigContentFragment target;

  /**
   * Always set by the constructor, since the timeline view is required.
   */
  private View view2131296281;

  /**
   * Set only when the cancel button exists in the layout; otherwise it stays null.
   */
  private View view2131296433;

  /**
   * Set only when the email-photo button exists in the layout.
   */
  private View view2131296435;

  public NewActiveGigContentFragment_ViewBinding(final NewActiveGigContentFragment target,
      View source) {
    this.target = target;

    View view;
    // The timeline is the one required view. A layout without it, or with a view of another type
    // under its id, makes binding throw with this description.
    view = Utils.findRequiredView(source, R.id.active_gig_timeline_view, "field 'mTimelineView' and method 'onTimelineClick'");
    target.mTimelineView = Utils.castView(view, R.id.active_gig_timeline_view, "field 'mTimelineView'", ActiveGigTimelineView.class);
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimelineClick();
      }
    });
    // Optional lookups return null when the id is absent but still throw if a view with that id
    // has the wrong type.
    target.mPastTextView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_text_view, "field 'mPastTextView'", TextView.class);
    target.mPastImageButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_image_button, "field 'mPastImageButton'", ImageButton.class);
    target.mPastPhotoLabel = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_photo_label, "field 'mPastPhotoLabel'", TextView.class);
    target.mPastRateButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_rate_button, "field 'mPastRateButton'", Button.class);
    target.mPastCloneButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_clone_button, "field 'mPastCloneButton'", Button.class);
    target.mImageLinearLayout = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_image_linearlayout, "field 'mImageLinearLayout'", LinearLayout.class);
    target.mExpenseImageButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_expense_button, "field 'mExpenseImageButton'", ImageButton.class);
    target.mExpenseLinearLayout = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_expense_linearlayout, "field 'mExpenseLinearLayout'", LinearLayout.class);
    target.mNotesImageButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_notes_button, "field 'mNotesImageButton'", ImageButton.class);
    target.mNotesLinearLayout = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_past_notes_linearlayout, "field 'mNotesLinearLayout'", LinearLayout.class);
    target.mPresentTopTextView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_present_top_text_view, "field 'mPresentTopTextView'", TextView.class);
    target.mPresentActionButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_present_action_button, "field 'mPresentActionButton'", Button.class);
    target.mPresentBottomTextView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_present_bottom_text_view, "field 'mPresentBottomTextView'", TextView.class);
    target.mPresentContactView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_present_contact_view, "field 'mPresentContactView'", ActiveGigContactView.class);
    // Kept as a plain View with no cast, so a widget of any type with this id is accepted; the
    // field is null when the view is missing.
    target.mPresentBottomSeparator = source.findViewById(R.id.fragment_active_gig_content_present_bottom_separator);
    // Looked up directly because the same view also decides whether a listener is attached. The
    // cast passes a missing button through as null.
    view = source.findViewById(R.id.fragment_active_gig_content_present_cancel_button);
    target.mPresentCancelButton = Utils.castView(view, R.id.fragment_active_gig_content_present_cancel_button, "field 'mPresentCancelButton'", Button.class);
    // Without this check, a layout lacking the cancel button would fail on setOnClickListener with
    // a null view.
    if (view != null) {
      view2131296433 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
    view = source.findViewById(R.id.fragment_active_gig_content_present_email_photo_button);
    target.mEmailPhotoButton = Utils.castView(view, R.id.fragment_active_gig_content_present_email_photo_button, "field 'mEmailPhotoButton'", Button.class);
    if (view != null) {
      // Stored only when present, so unbind can tell whether a listener was set.
      view2131296435 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEmailPhotoClick();
        }
      });
    }
    // These last four are bound as fields only; no click handling is attached to them here.
    target.mAddressView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_address_view, "field 'mAddressView'", ActiveGigAddressView.class);
    target.mActionView = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_action_view, "field 'mActionView'", ActiveGigActionView.class);
    target.mPickupNotesButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_pickup_notes_button, "field 'mPickupNotesButton'", Button.class);
    target.mNoOneHereButton = Utils.findOptionalViewAsType(source, R.id.fragment_active_gig_content_no_one_here_button, "field 'mNoOneHereButton'", Button.class);
  }

  @Override
  public void unbind() {
    NewActiveGigContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, optional or not; nulling one that was already null is harmless.
    target.mTimelineView = null;
    target.mPastTextView = null;
    target.mPastImageButton = null;
    target.mPastPhotoLabel = null;
    target.mPastRateButton = null;
    target.mPastCloneButton = null;
    target.mImageLinearLayout = null;
    target.mExpenseImageButton = null;
    target.mExpenseLinearLayout = null;
    target.mNotesImageButton = null;
    target.mNotesLinearLayout = null;
    target.mPresentTopTextView = null;
    target.mPresentActionButton = null;
    target.mPresentBottomTextView = null;
    target.mPresentContactView = null;
    target.mPresentBottomSeparator = null;
    target.mPresentCancelButton = null;
    target.mEmailPhotoButton = null;
    target.mAddressView = null;
    target.mActionView = null;
    target.mPickupNotesButton = null;
    target.mNoOneHereButton = null;

    // No null check is needed here, because the constructor can only finish once the timeline view
    // has been found.
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    // These null checks match the conditional wiring: a button absent from the layout never got a
    // listener or a stored view.
    if (view2131296433 != null) {
      view2131296433.setOnClickListener(null);
      view2131296433 = null;
    }
    if (view2131296435 != null) {
      view2131296435.setOnClickListener(null);
      view2131296435 = null;
    }
  }
}
