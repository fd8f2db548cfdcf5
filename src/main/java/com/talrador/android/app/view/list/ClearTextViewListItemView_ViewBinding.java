/*
 * Finds the single text view by id and stores it in the ClearTextViewListItemView's mTextView.
 * unbind sets that field back to null.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ClearTextViewListItemView_ViewBinding implements Unbinder {
  private ClearTextViewListItemView target;

  public ClearTextViewListItemView_ViewBinding(ClearTextViewListItemView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_clear_text_view_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClearTextViewListItemView target = this.target;
    // Because target is nulled next, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
