/*
 * Fills and clears the three header fields shared by FilterDistanceListItemView subclasses.
 * Subclass bindings call this constructor first and this unbind() last. Each keeps its own private
 * target reference, so the two halves are checked and cleared separately.
 */
package com.talrador.android.app.view.list.expanding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class FilterDistanceListItemView_ViewBinding implements Unbinder {
  private FilterDistanceListItemView target;

  public FilterDistanceListItemView_ViewBinding(FilterDistanceListItemView target, View source) {
    this.target = target;

    target.mCollapsedContainer = Utils.findRequiredViewAsType(source, R.id.list_item_filter_distance_collapsed_container, "field 'mCollapsedContainer'", RelativeLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_filter_distance_collapsed_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.list_item_filter_distance_collapsed_radiobutton, "field 'mRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FilterDistanceListItemView target = this.target;
    // Throws on a second call; subclasses reach this only after clearing their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsedContainer = null;
    target.mTitleTextView = null;
    target.mRadioButton = null;
  }
}
