/*
 * Connects the dialog's enable button and no-alerts button to onEnableButtonClick and
 * onNoAlertsButtonClick. Each view is kept in a field so that unbind can remove its listener, and
 * a second unbind throws IllegalStateException.
 */
package com.talrador.android.app.controller.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class AlterNotificationDialogFragment_ViewBinding implements Unbinder {
  private AlterNotificationDialogFragment target;

  private View view2131296457;

  private View view2131296458;

  public AlterNotificationDialogFragment_ViewBinding(final AlterNotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_alert_notification_dialog_enable_button, "method 'onEnableButtonClick'");
    view2131296457 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_alert_notification_dialog_no_alerts_button, "method 'onNoAlertsButtonClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoAlertsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
