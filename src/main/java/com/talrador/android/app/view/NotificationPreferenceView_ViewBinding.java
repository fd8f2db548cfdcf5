/*
 * Sets all thirteen view fields of a NotificationPreferenceView from a source view. Each lookup is
 * optional, so a layout lacking an id leaves that field null. unbind nulls every field and the
 * target and may run only once. The new gig binding calls it last from its own unbind.
 */
package com.talrador.android.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NotificationPreferenceView_ViewBinding implements Unbinder {
  private NotificationPreferenceView target;

  @UiThread
  public NotificationPreferenceView_ViewBinding(NotificationPreferenceView target, View source) {
    this.target = target;

    // findOptionalViewAsType gives null when the id is absent, but it still fails if the view it
    // finds is not of the requested class.
    target.mPushSwitch = Utils.findOptionalViewAsType(source, R.id.view_notification_push_switch, "field 'mPushSwitch'", Switch.class);
    target.mEmailSwitch = Utils.findOptionalViewAsType(source, R.id.view_notification_email_switch, "field 'mEmailSwitch'", Switch.class);
    target.mSmsSwitch = Utils.findOptionalViewAsType(source, R.id.view_notification_sms_switch, "field 'mSmsSwitch'", Switch.class);
    target.mHeaderText = Utils.findOptionalViewAsType(source, R.id.view_notification_header, "field 'mHeaderText'", TextView.class);
    target.mContentText = Utils.findOptionalViewAsType(source, R.id.view_notification_content, "field 'mContentText'", TextView.class);
    target.mEmailSwitchLabel = Utils.findOptionalViewAsType(source, R.id.view_notification_emailswitch_label, "field 'mEmailSwitchLabel'", TextView.class);
    target.mPushSwitchLabel = Utils.findOptionalViewAsType(source, R.id.view_notification_pushswitch_label, "field 'mPushSwitchLabel'", TextView.class);
    target.mSmsSwitchLabel = Utils.findOptionalViewAsType(source, R.id.view_notification_smsSwitch_label, "field 'mSmsSwitchLabel'", TextView.class);
    target.mPushContainer = Utils.findOptionalViewAsType(source, R.id.view_notification_push_section, "field 'mPushContainer'", RelativeLayout.class);
    target.mSmsContainer = Utils.findOptionalViewAsType(source, R.id.view_notification_sms_section, "field 'mSmsContainer'", RelativeLayout.class);
    target.mEmailContainer = Utils.findOptionalViewAsType(source, R.id.view_notification_email_section, "field 'mEmailContainer'", RelativeLayout.class);
    // The separator is stored as a plain View from findViewById, so there is no type check, and an
    // absent id gives null.
    target.mSeparator = source.findViewById(R.id.view_notification_section_separator);
    target.mProximityAlertSection = Utils.findOptionalViewAsType(source, R.id.view_notification_proximity_alert_section, "field 'mProximityAlertSection'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NotificationPreferenceView target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target no longer holds references to any of its bound views.
    target.mPushSwitch = null;
    target.mEmailSwitch = null;
    target.mSmsSwitch = null;
    target.mHeaderText = null;
    target.mContentText = null;
    target.mEmailSwitchLabel = null;
    target.mPushSwitchLabel = null;
    target.mSmsSwitchLabel = null;
    target.mPushContainer = null;
    target.mSmsContainer = null;
    target.mEmailContainer = null;
    target.mSeparator = null;
    target.mProximityAlertSection = null;
  }
}
