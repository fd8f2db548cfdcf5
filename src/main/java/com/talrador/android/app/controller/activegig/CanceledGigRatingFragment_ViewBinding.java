/*
 * Looks up the three views used only for canceled gigs and assigns them to the fragment's fields,
 * then clears them on unbind; the parent binding handles the inherited fields.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CanceledGigRatingFragment_ViewBinding extends GigRatingFragment_ViewBinding {
  private CanceledGigRatingFragment target;

  public CanceledGigRatingFragment_ViewBinding(CanceledGigRatingFragment target, View source) {
    // The parent binds the shared rating views first, so a missing shared view fails before these
    // lookups.
    super(target, source);

    this.target = target;

    target.mCanceledContainer = Utils.findRequiredView(source, R.id.fragment_gig_rating_canceled_container, "field 'mCanceledContainer'");
    target.mCancelPromptTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_canceled_prompt_text_view, "field 'mCancelPromptTextView'", TextView.class);
    target.mCancelReasonTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_cancel_reason_textview, "field 'mCancelReasonTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CanceledGigRatingFragment target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanceledContainer = null;
    target.mCancelPromptTextView = null;
    target.mCancelReasonTextView = null;

    // The parent is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
