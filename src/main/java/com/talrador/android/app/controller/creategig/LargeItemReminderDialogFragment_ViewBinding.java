/*
 * Connects the reminder dialog's OK button to onOKClick through a debounced click listener and
 * detaches it in unbind, which may run only once.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class LargeItemReminderDialogFragment_ViewBinding implements Unbinder {
  private LargeItemReminderDialogFragment target;

  private View view2131296587;

  public LargeItemReminderDialogFragment_ViewBinding(final LargeItemReminderDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_dialog_large_item_reminder_ok_button, "method 'onOKClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOKClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The member is tested and cleared directly, without a local copy, because there are no target
    // fields to null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
