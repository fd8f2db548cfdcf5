/*
 * Binds ProfileReviewsHolder's header text, view-all button and rating view to the views under a
 * given root, and releases all three on unbind. The lookups run in field order and stop with an
 * exception at the first missing or wrongly typed view.
 */
package com.talrador.android.app.controller.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.ProfileRatingView;

public class ProfileReviewsHolder_ViewBinding implements Unbinder {
  private ProfileReviewsHolder target;

  @UiThread
  public ProfileReviewsHolder_ViewBinding(ProfileReviewsHolder target, View source) {
    this.target = target;

    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_reviews_header_textview, "field 'mHeaderTextView'", TextView.class);
    target.mViewAllButton = Utils.findRequiredViewAsType(source, R.id.list_item_profile_reviews_view_all, "field 'mViewAllButton'", Button.class);
    // The layout must hold a ProfileRatingView, or a subclass, under this id, or the lookup
    // throws.
    target.mProfileRatingView = Utils.findRequiredViewAsType(source, R.id.list_item_profile_reviews_profileratingview, "field 'mProfileRatingView'", ProfileRatingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileReviewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a later unbind throws IllegalStateException
    // instead of acting on a released holder.
    this.target = null;

    target.mHeaderTextView = null;
    target.mViewAllButton = null;
    target.mProfileRatingView = null;
  }
}
