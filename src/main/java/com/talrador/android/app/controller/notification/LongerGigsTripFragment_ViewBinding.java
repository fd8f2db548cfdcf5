/*
 * Connects a LongerGigsTripFragment to its inflated layout through ButterKnife. The constructor
 * looks up each required view in the source view and stores it in the fragment's fields. It also
 * attaches debounced click listeners to four views, and every listener forwards to the fragment's
 * single onClick method. The binding keeps its own references to those four views so that unbind
 * can detach their listeners later. Binding is one-shot: unbind clears the fragment's fields and
 * the stored target, and a second call fails.
 */
package com.talrador.android.app.controller.notification;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LongerGigsTripFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private LongerGigsTripFragment target;

  /**
   * These four fields hold the clickable views so their listeners can be removed in unbind, even
   * after the fragment's button fields are cleared. Two of these views have no fragment field at
   * all.
   */
  private View view2131296758;

  private View view2131296747;

  private View view2131296773;

  private View view2131296768;

  public LongerGigsTripFragment_ViewBinding(final LongerGigsTripFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class. The quoted description names the field in that error.
    target.mStartFriendlyNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_start_friedly_name, "field 'mStartFriendlyNameTextView'", TextView.class);
    target.mStartAddressTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_start_address, "field 'mStartAddressTextView'", TextView.class);
    target.mDestAddressTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_destination_address, "field 'mDestAddressTextView'", TextView.class);
    target.mDestFriendlyNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_destination_friendly_name, "field 'mDestFriendlyNameTextView'", TextView.class);
    target.mPushNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_push_switch, "field 'mPushNotificationSwitch'", Switch.class);
    target.mEditModeSection = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_edit_mode_section, "field 'mEditModeSection'", LinearLayout.class);
    target.mCreateModeSection = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_route_create_mode_section, "field 'mCreateModeSection'", LinearLayout.class);
    // Save and delete are both fields and click sources, so each view is found once, cast to
    // Button and reused for its listener.
    view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_notification_save, "field 'mSaveButton' and method 'onClick'");
    target.mSaveButton = Utils.castView(view, R.id.fragment_longer_gigs_notification_save, "field 'mSaveButton'", Button.class);
    view2131296758 = view;
    // Each listener passes the clicked view on, so one onClick method serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_notification_delete_btn, "field 'mDeleteButton' and method 'onClick'");
    target.mDeleteButton = Utils.castView(view, R.id.fragment_longer_gigs_notification_delete_btn, "field 'mDeleteButton'", Button.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start and destination rows are only click targets. They are kept here just so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_route_start_clickable, "method 'onClick'");
    this.view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_route_destination_clickable, "method 'onClick'");
    this.view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LongerGigsTripFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartFriendlyNameTextView = null;
    target.mStartAddressTextView = null;
    target.mDestAddressTextView = null;
    target.mDestFriendlyNameTextView = null;
    target.mPushNotificationSwitch = null;
    target.mEditModeSection = null;
    target.mCreateModeSection = null;
    target.mSaveButton = null;
    target.mDeleteButton = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
