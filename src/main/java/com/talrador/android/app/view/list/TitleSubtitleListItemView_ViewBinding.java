/*
 * Binds the five child views of a TitleSubtitleListItemView by id and clears them again. The
 * constructor looks each id up under source, casts the result to the field's type and stores it on
 * the target. unbind() drops the target and nulls the same five fields, and may be called only
 * once.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TitleSubtitleListItemView_ViewBinding implements Unbinder {
  private TitleSubtitleListItemView target;

  public TitleSubtitleListItemView_ViewBinding(TitleSubtitleListItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or has another type; the
    // quoted text names the field in that failure.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_title_subtitle_imageview, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_title_subtitle_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_title_subtitle_subtitle_textview, "field 'mSubtitleTextView'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.list_item_title_subtitle_spinner, "field 'mSpinner'", Spinner.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.list_item_title_subtitle_radiobutton, "field 'mRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TitleSubtitleListItemView target = this.target;
    // A second unbind() throws, since the first cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mSpinner = null;
    target.mRadioButton = null;
  }
}
