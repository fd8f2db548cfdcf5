/*
 * Sets NoBidsListItemView's message text view and share button fields from the views with matching
 * ids in the inflated layout, and clears both on unbind. NoBidsListItemView.init triggers this
 * through ButterKnife.bind, and a second unbind throws IllegalStateException.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NoBidsListItemView_ViewBinding implements Unbinder {
  private NoBidsListItemView target;

  public NoBidsListItemView_ViewBinding(NoBidsListItemView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_no_bids_textview, "field 'mTextView'", TextView.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.list_item_no_bids_share_button, "field 'mShareButton'", Button.class);
  }

  @Override
  public void unbind() {
    NoBidsListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mShareButton = null;
  }
}
