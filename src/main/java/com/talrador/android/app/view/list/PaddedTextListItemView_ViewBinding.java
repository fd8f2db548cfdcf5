/*
 * Binds the single text view of a PaddedTextListItemView by id and clears it on unbind. Each
 * setText and setTextColor overload of that view writes straight to this field, so the field has
 * to be bound first.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PaddedTextListItemView_ViewBinding implements Unbinder {
  private PaddedTextListItemView target;

  public PaddedTextListItemView_ViewBinding(PaddedTextListItemView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_padded_text_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaddedTextListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
