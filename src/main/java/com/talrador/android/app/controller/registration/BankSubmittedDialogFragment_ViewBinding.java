/*
 * Connects the dialog's two buttons to onLearnMoreClick and onOKClick and removes those links on
 * unbind. Each view is kept in a field only so unbind can clear its listener. Both views are
 * required, so a layout missing either id fails at bind time.
 */
package com.talrador.android.app.controller.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class BankSubmittedDialogFragment_ViewBinding implements Unbinder {
  private BankSubmittedDialogFragment target;

  private View view2131296580;

  private View view2131296581;

  public BankSubmittedDialogFragment_ViewBinding(final BankSubmittedDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_dialog_bank_submitted_learn_more_button, "method 'onLearnMoreClick'");
    view2131296580 = view;
    // The debouncing listener drops clicks that arrive before the main thread's next frame, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_bank_submitted_ok_button, "method 'onOKClick'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
  }
}
