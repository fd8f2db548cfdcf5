/*
 * Binds PermissionRequestFragment's title and description text views and routes its two buttons to
 * onOpenSettingsButtonClick and onNotNowButtonClick through debounced listeners. The button views
 * are kept in fields so unbind can detach them, while the text views are nulled on the fragment.
 * unbind clears target first, so calling it a second time throws instead of running twice.
 */
package com.talrador.android.app.controller.permission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PermissionRequestFragment_ViewBinding implements Unbinder {
  private PermissionRequestFragment target;

  /**
   * Kept only to remove its listener in unbind; the fragment has no field for the button.
   */
  private View mOpenSettingsButtonView;

  private View mDoneButtonView;

  public PermissionRequestFragment_ViewBinding(final PermissionRequestFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_permission_request_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_permission_request_description_textview, "field 'mDescriptionTextView'", TextView.class);
    // The done button id is routed to onNotNowButtonClick, so both ids lead to finishing the
    // activity.
    view = Utils.findRequiredView(source, R.id.fragment_permission_request_open_settings_button, "method 'onOpenSettingsButtonClick'");
    mOpenSettingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSettingsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_permission_request_done_button, "method 'onNotNowButtonClick'");
    mDoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionRequestFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;

    // Detaching listeners drops the captured fragment reference from each button.
    mOpenSettingsButtonView.setOnClickListener(null);
    mOpenSettingsButtonView = null;
    mDoneButtonView.setOnClickListener(null);
    mDoneButtonView = null;
  }
}
