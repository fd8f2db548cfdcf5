/*
 * Connects PriceFilterFragment to its layout: the constructor finds the required list view, stores
 * it in mListView and sends each item click to the fragment's onItemClick with its position.
 * unbind clears those references and the listener, and it may run only once.
 */
package com.talrador.android.app.controller.home.filter.price;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PriceFilterFragment_ViewBinding implements Unbinder {
  private PriceFilterFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's field is
   * nulled.
   */
  private View listView;

  public PriceFilterFragment_ViewBinding(final PriceFilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_list_listview, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.fragment_list_listview, "field 'mListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    PriceFilterFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
