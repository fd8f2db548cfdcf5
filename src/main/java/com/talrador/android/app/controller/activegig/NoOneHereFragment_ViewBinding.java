/*
 * Attaches debounced click listeners from three buttons under a root view to NoOneHereFragment's
 * text-recipient, call-recipient and call-support handlers, and detaches them in unbind. No
 * fragment fields are set; each button is stored only so its listener can be removed later. A
 * second unbind call throws IllegalStateException.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NoOneHereFragment_ViewBinding implements Unbinder {
  private NoOneHereFragment target;

  private View view7f0c0338;

  private View view7f0c0332;

  private View view7f0c0333;

  public NoOneHereFragment_ViewBinding(final NoOneHereFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this button, findRequiredView fails at bind time and names the handler
    // method in the error.
    view = Utils.findRequiredView(source, R.id.fragment_no_one_here_text_recipient_button, "method 'onTextRecipientClick'");
    view7f0c0338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextRecipientClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_no_one_here_call_recipient_button, "method 'onCallRecipientClick'");
    view7f0c0332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallRecipientClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_no_one_here_call_support_button, "method 'onCallSupportClick'");
    view7f0c0333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because no fragment fields were set, target is cleared directly, and only the listeners
    // remain to undo.
    target = null;

    // Clearing each listener stops the buttons from holding the fragment after unbinding.
    view7f0c0338.setOnClickListener(null);
    view7f0c0338 = null;
    view7f0c0332.setOnClickListener(null);
    view7f0c0332 = null;
    view7f0c0333.setOnClickListener(null);
    view7f0c0333 = null;
  }
}
