/*
 * Attaches debounced click listeners to the dialog's location and no-alerts buttons, which forward
 * to onLocationButtonClick and onNoAlertsButtonClick. No fields are bound, so unbind only removes
 * both listeners and drops the target. A second call throws.
 */
package com.talrador.android.app.controller.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NewGigNotificationDialogFragment_ViewBinding implements Unbinder {
  private NewGigNotificationDialogFragment target;

  private View view2131296828;

  private View view2131296829;

  public NewGigNotificationDialogFragment_ViewBinding(final NewGigNotificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this button id, so the dialog layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.fragment_new_gig_notification_dialog_location_button, "method 'onLocationButtonClick'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_new_gig_notification_dialog_no_alerts_button, "method 'onNoAlertsButtonClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoAlertsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners lets the fragment be released once the binding is cleared.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
