/*
 * Adds the expanding layout and spinner of a FilterMilesListItemView on top of the base header
 * binding. It fills them after the base constructor runs and clears them before calling
 * super.unbind().
 */
package com.talrador.android.app.view.list.expanding;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class FilterMilesListItemView_ViewBinding extends FilterDistanceListItemView_ViewBinding {
  private FilterMilesListItemView target;

  public FilterMilesListItemView_ViewBinding(FilterMilesListItemView target, View source) {
    super(target, source);

    this.target = target;

    target.mExpandingLayout = Utils.findRequiredViewAsType(source, R.id.list_item_filter_miles_expandinglayout, "field 'mExpandingLayout'", ExpandingLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.list_item_filter_miles_spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    FilterMilesListItemView target = this.target;
    // Rejects a second unbind() before anything in the base is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandingLayout = null;
    target.mSpinner = null;

    super.unbind();
  }
}
