/*
 * Butter Knife view binding for BadgeDialogFragment. The constructor copies four required views,
 * an image and three texts, from the inflated dialog layout into the fragment's fields. unbind
 * nulls them again and may run only once.
 */
package com.talrador.android.app.controller.profile.badges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class BadgeDialogFragment_ViewBinding implements Unbinder {
  private BadgeDialogFragment target;

  public BadgeDialogFragment_ViewBinding(BadgeDialogFragment target, View source) {
    this.target = target;

    // Butter Knife throws if a required view is missing from the layout or has the wrong type, so
    // a layout change fails at bind time, not later.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_badge_imageview, "field 'mImageView'", ImageView.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_badge_progress_textview, "field 'mProgressTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_badge_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_badge_description_textview, "field 'mDetailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeDialogFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressTextView = null;
    target.mTitleTextView = null;
    target.mDetailTextView = null;
  }
}
