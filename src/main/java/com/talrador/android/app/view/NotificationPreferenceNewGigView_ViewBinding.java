/*
 * Binds the new gig view in two layers. The parent binding first looks up the parent's optional
 * fields under the same source, then this class sets its three required text views. unbind clears
 * this layer before handing off to the parent's unbind.
 */
package com.talrador.android.app.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NotificationPreferenceNewGigView_ViewBinding extends NotificationPreferenceView_ViewBinding {
  private NotificationPreferenceNewGigView target;

  @UiThread
  public NotificationPreferenceNewGigView_ViewBinding(
      NotificationPreferenceNewGigView target, View source) {
    // The parent binding keeps its own target reference, so each layer has its own already-cleared
    // check.
    super(target, source);

    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.view_notification_new_gig_header, "field 'mHeaderText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.view_notification_new_gig_content, "field 'mContentText'", TextView.class);
    target.mPushStateTextView = Utils.findRequiredViewAsType(source, R.id.view_notification_new_gig_section_state, "field 'mPushStateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationPreferenceNewGigView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mContentText = null;
    target.mPushStateTextView = null;

    // Runs last, after this layer's fields are cleared. The parent then clears its own fields and
    // its own target.
    super.unbind();
  }
}
