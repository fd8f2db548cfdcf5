/*
 * Connects ChaChingFragment to its inflated layout. The constructor fills the amount and message
 * text view fields and wires the create-gig, browse and maybe-later buttons to their click methods
 * on the fragment. The three buttons are kept in fields only so that unbind can remove their
 * listeners. unbind also clears the fragment's text view fields and may run only once.
 */
package com.talrador.android.app.controller.chaching;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ChaChingFragment_ViewBinding implements Unbinder {
  private ChaChingFragment target;

  private View view2131296479;

  private View view2131296478;

  private View view2131296480;

  public ChaChingFragment_ViewBinding(final ChaChingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the view or the view has the wrong type, so a layout
    // change shows up here rather than later as a null field.
    target.mAmountTextview = Utils.findRequiredViewAsType(source, R.id.fragment_chaching_amount_textview, "field 'mAmountTextview'", TextView.class);
    target.mMessageTextview = Utils.findRequiredViewAsType(source, R.id.fragment_chaching_message_textview, "field 'mMessageTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_chaching_create_gig_button, "method 'onCreateGigButtonClicked'");
    view2131296479 = view;
    // Debounced listeners ignore taps that follow the first one until the main thread re-enables
    // clicks, so a double tap cannot start CreateGigActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGigButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_chaching_browse_button, "method 'onBrowseButtonClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_chaching_maybe_later_button, "method 'onMaybeLaterClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaybeLaterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChaChingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountTextview = null;
    target.mMessageTextview = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
