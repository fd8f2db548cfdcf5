/*
 * Links a TalradorOfferDetailView to its header text and cancel button by id, and clears both
 * fields on unbind.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TalradorOfferDetailView_ViewBinding implements Unbinder {
  private TalradorOfferDetailView target;

  public TalradorOfferDetailView_ViewBinding(TalradorOfferDetailView target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the field.
    target.mCommentHeadTitle = Utils.findRequiredViewAsType(source, R.id.view_comment_head_title, "field 'mCommentHeadTitle'", TextView.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.list_item_bid_cancel_button, "field 'mCancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    TalradorOfferDetailView target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentHeadTitle = null;
    target.mCancelButton = null;
  }
}
