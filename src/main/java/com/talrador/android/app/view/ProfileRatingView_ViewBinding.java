/*
 * Links a ProfileRatingView to its five child views. The constructor finds each one by id in the
 * source view and assigns it to the matching field, and unbind clears those fields once.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileRatingView_ViewBinding implements Unbinder {
  private ProfileRatingView target;

  public ProfileRatingView_ViewBinding(ProfileRatingView target, View source) {
    this.target = target;

    // A missing id or a mismatched view type raises an exception naming the field, so the inflated
    // layout must define all five.
    target.mReviewTextView = Utils.findRequiredViewAsType(source, R.id.view_review_review_textview, "field 'mReviewTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.view_review_avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.view_review_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mTimestampTextView = Utils.findRequiredViewAsType(source, R.id.view_review_timestamp_textview, "field 'mTimestampTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.view_review_name_textview, "field 'mNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileRatingView target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReviewTextView = null;
    target.mAvatarImageView = null;
    target.mRatingBar = null;
    target.mTimestampTextView = null;
    target.mNameTextView = null;
  }
}
