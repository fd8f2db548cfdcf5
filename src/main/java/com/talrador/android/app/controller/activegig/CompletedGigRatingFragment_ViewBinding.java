/*
 * Binds the completed container and title view into the fragment after the parent binds the shared
 * views. On unbind it clears them to null, then lets the parent clear its own.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CompletedGigRatingFragment_ViewBinding extends GigRatingFragment_ViewBinding {
  private CompletedGigRatingFragment target;

  public CompletedGigRatingFragment_ViewBinding(CompletedGigRatingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks either id; the quoted text names the field in
    // that error.
    target.mCompletedContainer = Utils.findRequiredView(source, R.id.fragment_gig_rating_completed_container, "field 'mCompletedContainer'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_title_text_view, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletedGigRatingFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompletedContainer = null;
    target.mTitleTextView = null;

    super.unbind();
  }
}
