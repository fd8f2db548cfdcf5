/*
 * Assigns the five @BindView fields of a ProfileButtonListItemView from a source view on
 * construction, and nulls them on unbind, which may run only once. Four lookups also check the
 * view's class.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.WizardProgressView;

public class ProfileButtonListItemView_ViewBinding implements Unbinder {
  private ProfileButtonListItemView target;

  public ProfileButtonListItemView_ViewBinding(ProfileButtonListItemView target, View source) {
    this.target = target;

    target.mProfileIconImageView = Utils.findRequiredViewAsType(source, R.id.profile_button_icon_imageview, "field 'mProfileIconImageView'", ImageView.class);
    target.mProfileTitleTextView = Utils.findRequiredViewAsType(source, R.id.profile_button_title_textview, "field 'mProfileTitleTextView'", TextView.class);
    target.mProfileSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.profile_button_subtitle_textview, "field 'mProfileSubtitleTextView'", TextView.class);
    target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.profile_button_timeline, "field 'mTimelineView'", WizardProgressView.class);
    // findRequiredView checks only that the view exists, which fits mArrowImageView being declared
    // as a plain View.
    target.mArrowImageView = Utils.findRequiredView(source, R.id.profile_button_arrow_imageview, "field 'mArrowImageView'");
  }

  @Override
  public void unbind() {
    ProfileButtonListItemView target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails here instead of running the
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileIconImageView = null;
    target.mProfileTitleTextView = null;
    target.mProfileSubtitleTextView = null;
    target.mTimelineView = null;
    target.mArrowImageView = null;
  }
}
