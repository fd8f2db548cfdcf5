/*
 * Fills the DeliveryTimeListItemView's checkbox, title and subtitle fields from the inflated
 * layout by id, and unbind clears all three. Each lookup requires the view to exist with the
 * stated type, and the quoted strings name the field in the error if it does not.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class DeliveryTimeListItemView_ViewBinding implements Unbinder {
  private DeliveryTimeListItemView target;

  public DeliveryTimeListItemView_ViewBinding(DeliveryTimeListItemView target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.list_item_delivery_time_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_delivery_time_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_delivery_time_subtitle_textview, "field 'mSubtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryTimeListItemView target = this.target;
    // This guard makes unbind single-use, because target is nulled right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
  }
}
