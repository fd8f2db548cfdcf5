/*
 * Binds a NotificationFragment's preference views to its fields and wires two debounced section
 * clicks to its handlers, then undoes both in unbind. The constructor looks up each id in source,
 * casts it to the field's declared type and assigns it. It also keeps the two clickable views so
 * unbind can later detach their listeners. unbind may run once per binding: it clears target
 * first, so a second call throws.
 */
package com.talrador.android.app.controller.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.NotificationPreferenceNewGigView;
import com.talrador.android.app.view.NotificationPreferenceView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  /**
   * Held only so unbind can remove the click listener, since the fragment's field for this view is
   * nulled separately.
   */
  private View mNewGigSectionView;

  private View mLongerGigSectionView;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    target.mNewGigNotificationsView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_new_gig_notifications_view, "field 'mNewGigNotificationsView'", NotificationPreferenceNewGigView.class);
    // One view fills both a field and a click target, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.view_notification_new_gig_section, "field 'mNewGigSectionSharedElement' and method 'onLocalGigSectionClicked'");
    target.mNewGigSectionSharedElement = Utils.castView(view, R.id.view_notification_new_gig_section, "field 'mNewGigSectionSharedElement'", LinearLayout.class);
    mNewGigSectionView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the fragment; the
    // anonymous class captures the final target parameter, not the field, so it still works after
    // unbind nulls this.target until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalGigSectionClicked();
      }
    });
    target.mBadgesView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_badges_pref_view, "field 'mBadgesView'", NotificationPreferenceView.class);
    target.mCommentsView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_comments_pref_view, "field 'mCommentsView'", NotificationPreferenceView.class);
    target.mCreditsView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_credits_pref_view, "field 'mCreditsView'", NotificationPreferenceView.class);
    target.mGigUpdatesRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_notification_gigupdates_radiogroup, "field 'mGigUpdatesRadioGroup'", RadioGroup.class);
    target.mGigUpdatesPushRadioButton = Utils.findRequiredViewAsType(source, R.id.fragment_notification_gig_updates_radiobutton_push, "field 'mGigUpdatesPushRadioButton'", RadioButton.class);
    target.mGigUpdatesSmsRadioButton = Utils.findRequiredViewAsType(source, R.id.fragment_notification_gig_updates_radiobutton_sms, "field 'mGigUpdatesSmsRadioButton'", RadioButton.class);
    // The view is bound as a Switch, so the fragment's field must be declared with a type that
    // accepts a Switch or this assignment fails to compile.
    target.mGigUpdatesEmailRadioButton = Utils.findRequiredViewAsType(source, R.id.fragment_notification_gigupdates_email_switch, "field 'mGigUpdatesEmailRadioButton'", Switch.class);
    // This section has no fragment field, only a click handler, so the view lives solely in
    // mLongerGigSectionView.
    view = Utils.findRequiredView(source, R.id.view_notification_new_gig_section_longer_gig, "method 'onLongerGigSectionClicked'");
    mLongerGigSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLongerGigSectionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewGigNotificationsView = null;
    target.mNewGigSectionSharedElement = null;
    target.mBadgesView = null;
    target.mCommentsView = null;
    target.mCreditsView = null;
    target.mGigUpdatesRadioGroup = null;
    target.mGigUpdatesPushRadioButton = null;
    target.mGigUpdatesSmsRadioButton = null;
    target.mGigUpdatesEmailRadioButton = null;

    // Listeners are removed so the views stop referencing the fragment through the captured
    // target.
    mNewGigSectionView.setOnClickListener(null);
    mNewGigSectionView = null;
    mLongerGigSectionView.setOnClickListener(null);
    mLongerGigSectionView = null;
  }
}
