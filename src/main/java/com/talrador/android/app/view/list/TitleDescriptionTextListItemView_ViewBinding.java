/*
 * Assigns the title and description @BindView fields of a TitleDescriptionTextListItemView from a
 * source view, and nulls them on unbind, which throws if called twice.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TitleDescriptionTextListItemView_ViewBinding implements Unbinder {
  private TitleDescriptionTextListItemView target;

  public TitleDescriptionTextListItemView_ViewBinding(TitleDescriptionTextListItemView target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is absent or the view found there is not
    // a TextView.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_title_description_text_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.list_item_title_description_text_description_textview, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleDescriptionTextListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
  }
}
