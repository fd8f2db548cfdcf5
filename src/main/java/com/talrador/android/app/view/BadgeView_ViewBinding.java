/*
 * Fills the image, progress and name fields of a BadgeView from its layout and nulls them on
 * unbind.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class BadgeView_ViewBinding implements Unbinder {
  private BadgeView target;

  public BadgeView_ViewBinding(BadgeView target, View source) {
    this.target = target;

    // Each lookup also checks the view against the given class, so an id bound to a different
    // widget type fails at bind time.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_badge_imageview, "field 'mImageView'", ImageView.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.view_badge_progress_textview, "field 'mProgressTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.view_badge_name_textview, "field 'mNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeView target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressTextView = null;
    target.mNameTextView = null;
  }
}
