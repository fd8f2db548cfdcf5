/*
 * Looks up the title and description views of a TitledPaddedTextListItemView under source and
 * stores them on the target. unbind() nulls both fields and the target, and throws if called a
 * second time.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TitledPaddedTextListItemView_ViewBinding implements Unbinder {
  private TitledPaddedTextListItemView target;

  public TitledPaddedTextListItemView_ViewBinding(TitledPaddedTextListItemView target,
      View source) {
    this.target = target;

    // Each lookup fails when its id is absent from source, naming the field in the message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_titled_padded_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.list_item_titled_padded_description_textview, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TitledPaddedTextListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
  }
}
