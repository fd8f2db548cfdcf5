/*
 * Assigns the button with id list_item_button_image_left_button to
 * ImageButtonLeftListItemView.mButton when ImageButtonLeftListItemView.init binds the view, and
 * sets it back to null on unbind; unbinding twice throws IllegalStateException.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ImageButtonLeftListItemView_ViewBinding implements Unbinder {
  private ImageButtonLeftListItemView target;

  public ImageButtonLeftListItemView_ViewBinding(ImageButtonLeftListItemView target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.list_item_button_image_left_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    ImageButtonLeftListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
