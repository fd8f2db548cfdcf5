/*
 * Fills TalradorVerificationTimelineView's five step ImageViews and five title TextViews from
 * views found by id in the source view, and nulls them again on unbind. Each lookup must find a
 * view of the right type, or construction fails with an error naming the field.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TalradorVerificationTimelineView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the bindings as cleared.
   */
  private TalradorVerificationTimelineView target;

  public TalradorVerificationTimelineView_ViewBinding(TalradorVerificationTimelineView target,
      View source) {
    this.target = target;

    // Each field is assigned on its own, so a failed lookup stops every assignment after it and
    // leaves those fields unset.
    target.mZerothStep = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_zeroth_step, "field 'mZerothStep'", ImageView.class);
    target.mFirstStep = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_first_step, "field 'mFirstStep'", ImageView.class);
    target.mSecondStep = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_second_step, "field 'mSecondStep'", ImageView.class);
    target.mThirdStep = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_third_step, "field 'mThirdStep'", ImageView.class);
    target.mForthStep = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_forth_step, "field 'mForthStep'", ImageView.class);
    target.mZerothTitle = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_zeroth_title, "field 'mZerothTitle'", TextView.class);
    target.mFirstTitle = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_first_title, "field 'mFirstTitle'", TextView.class);
    target.mSecondTitle = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_second_title, "field 'mSecondTitle'", TextView.class);
    target.mThirdTitle = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_third_title, "field 'mThirdTitle'", TextView.class);
    target.mForthTitle = Utils.findRequiredViewAsType(source, R.id.view_talrador_verification_timeline_forth_title, "field 'mForthTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TalradorVerificationTimelineView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    // After this, code reading these fields on the timeline view gets null.
    target.mZerothStep = null;
    target.mFirstStep = null;
    target.mSecondStep = null;
    target.mThirdStep = null;
    target.mForthStep = null;
    target.mZerothTitle = null;
    target.mFirstTitle = null;
    target.mSecondTitle = null;
    target.mThirdTitle = null;
    target.mForthTitle = null;
  }
}
