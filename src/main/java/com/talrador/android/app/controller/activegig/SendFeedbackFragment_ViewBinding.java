/*
 * ButterKnife view binding for SendFeedbackFragment. The constructor finds the three required
 * buttons in the inflated layout, stores them in the fragment's fields and routes their clicks to
 * the matching handler methods. Each view is also kept here so that unbind can detach its listener
 * and clear the fragment's references. unbind may run only once.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class SendFeedbackFragment_ViewBinding implements Unbinder {
  private SendFeedbackFragment target;

  private View view2131296607;

  private View view2131296606;

  private View view2131296605;

  public SendFeedbackFragment_ViewBinding(final SendFeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_dialog_send_feedback_sure, "field 'sure' and method 'onSureButton'");
    target.sure = Utils.castView(view, R.id.fragment_dialog_send_feedback_sure, "field 'sure'", Button.class);
    view2131296607 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not log or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_send_feedback_not_now, "field 'notNow' and method 'onNotNowButton'");
    target.notNow = Utils.castView(view, R.id.fragment_dialog_send_feedback_not_now, "field 'notNow'", Button.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_send_feedback_never_again, "field 'neverAgain' and method 'onNeverAgainButton'");
    target.neverAgain = Utils.castView(view, R.id.fragment_dialog_send_feedback_never_again, "field 'neverAgain'", Button.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeverAgainButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendFeedbackFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.notNow = null;
    target.neverAgain = null;

    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}
