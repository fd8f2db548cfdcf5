/*
 * Connects a FilterSizeListItemView to its layout. The constructor looks up a check box, an image
 * view and two text views in the given source view by id, checks their types and stores them in
 * the target's fields. unbind later clears those fields and the stored target, so a second call
 * throws instead of doing nothing.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class FilterSizeListItemView_ViewBinding implements Unbinder {
  private FilterSizeListItemView target;

  public FilterSizeListItemView_ViewBinding(FilterSizeListItemView target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.list_item_size_filter_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_size_filter_imageview, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_size_filter_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_size_filter_subtitle_textview, "field 'mSubtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterSizeListItemView target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
  }
}
