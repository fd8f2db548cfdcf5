/*
 * Connects an ActiveGigTimelineView to the child views of its inflated layout and later
 * disconnects them. The constructor looks up each id under source and stores the result in the
 * matching field of the target. unbind clears those same fields so the views can be released, and
 * it may run only once.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ActiveGigTimelineView_ViewBinding implements Unbinder {
  private ActiveGigTimelineView target;

  public ActiveGigTimelineView_ViewBinding(ActiveGigTimelineView target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is not under source, so a
    // layout missing any of these six views is caught at bind time instead of at first use.
    target.mTimelineLeft = Utils.findRequiredView(source, R.id.view_new_active_gig_timeline_left, "field 'mTimelineLeft'");
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.view_new_active_gig_timeline_circle_indicator, "field 'mCircleIndicator'", ImageView.class);
    target.mTimelineRight = Utils.findRequiredView(source, R.id.view_new_active_gig_timeline_right, "field 'mTimelineRight'");
    target.mTimelineTextView = Utils.findRequiredViewAsType(source, R.id.view_new_active_gig_timeline_textview, "field 'mTimelineTextView'", TextView.class);
    target.mResumeLeft = Utils.findRequiredViewAsType(source, R.id.view_new_active_gig_resume_textview_left, "field 'mResumeLeft'", TextView.class);
    target.mResumeRight = Utils.findRequiredViewAsType(source, R.id.view_new_active_gig_resume_textview_right, "field 'mResumeRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveGigTimelineView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimelineLeft = null;
    target.mCircleIndicator = null;
    target.mTimelineRight = null;
    target.mTimelineTextView = null;
    target.mResumeLeft = null;
    target.mResumeRight = null;
  }
}
