/*
 * Assigns the image and text child views of an ActivityFeedView from its layout and clears them
 * again on unbind, which throws if called a second time.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ActivityFeedView_ViewBinding implements Unbinder {
  private ActivityFeedView target;

  public ActivityFeedView_ViewBinding(ActivityFeedView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_activity_feed_imageview, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_activity_feed_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityFeedView target = this.target;
    // Clearing target before the fields means a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
