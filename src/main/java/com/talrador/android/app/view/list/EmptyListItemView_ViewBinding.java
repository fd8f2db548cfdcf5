/*
 * Assigns the EmptyListItemView's mTextView from the view found by id in source, and unbind resets
 * it to null. Calling unbind twice throws IllegalStateException.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EmptyListItemView_ViewBinding implements Unbinder {
  private EmptyListItemView target;

  public EmptyListItemView_ViewBinding(EmptyListItemView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_empty_list_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
