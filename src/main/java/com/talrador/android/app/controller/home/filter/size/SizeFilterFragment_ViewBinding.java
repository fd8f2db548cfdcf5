/*
 * Connects SizeFilterFragment to its layout by finding the required list view and storing it in
 * mListView; unbind nulls that field and target.
 */
package com.talrador.android.app.controller.home.filter.size;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class SizeFilterFragment_ViewBinding implements Unbinder {
  private SizeFilterFragment target;

  public SizeFilterFragment_ViewBinding(SizeFilterFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_size_filter_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SizeFilterFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
