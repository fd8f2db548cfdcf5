/*
 * Looks up the three text views of a LongerGigsNotificationsTripView under a source view and sets
 * them on the target. unbind nulls them and the stored target, so the binding can be released only
 * once.
 */
package com.talrador.android.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LongerGigsNotificationsTripView_ViewBinding implements Unbinder {
  private LongerGigsNotificationsTripView target;

  @UiThread
  public LongerGigsNotificationsTripView_ViewBinding(LongerGigsNotificationsTripView target,
      View source) {
    this.target = target;

    // These are required lookups. A missing id, or a view of another class, makes ButterKnife
    // throw with the quoted field name.
    target.mStartTextView = Utils.findRequiredViewAsType(source, R.id.view_longer_gigs_notification_route_start, "field 'mStartTextView'", TextView.class);
    target.mEndTextView = Utils.findRequiredViewAsType(source, R.id.view_longer_gigs_notification_route_end, "field 'mEndTextView'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.view_longer_gigs_notification_route_state, "field 'mState'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LongerGigsNotificationsTripView target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTextView = null;
    target.mEndTextView = null;
    target.mState = null;
  }
}
