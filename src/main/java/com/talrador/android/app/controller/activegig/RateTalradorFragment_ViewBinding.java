/*
 * Connects RateTalradorFragment's three button fields and click handlers to its inflated layout,
 * and removes them again in unbind. Each button is found once by id and cast to Button. That same
 * view gets a debouncing listener that passes the clicked view to the matching handler. unbind
 * works only once and throws if called again.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class RateTalradorFragment_ViewBinding implements Unbinder {
  private RateTalradorFragment target;

  private View sureButton;

  private View notNowButton;

  private View neverAgainButton;

  public RateTalradorFragment_ViewBinding(final RateTalradorFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler, so the description names both; the call
    // throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.fragment_dialog_rate_talrador_sure, "field 'sure' and method 'onSureButton'");
    // castView throws if the found view is not a Button.
    target.sure = Utils.castView(view, R.id.fragment_dialog_rate_talrador_sure, "field 'sure'", Button.class);
    sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because each handler takes a View parameter.
        target.onSureButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_rate_talrador_not_now, "field 'notNow' and method 'onNotNowButton'");
    target.notNow = Utils.castView(view, R.id.fragment_dialog_rate_talrador_not_now, "field 'notNow'", Button.class);
    notNowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_rate_talrador_never_again, "field 'neverAgain' and method 'onNeverAgainButton'");
    target.neverAgain = Utils.castView(view, R.id.fragment_dialog_rate_talrador_never_again, "field 'neverAgain'", Button.class);
    neverAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeverAgainButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RateTalradorFragment target = this.target;
    // target is cleared right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sure = null;
    target.notNow = null;
    target.neverAgain = null;

    // Removing the listeners stops the buttons from calling into a fragment whose bindings are
    // gone.
    sureButton.setOnClickListener(null);
    sureButton = null;
    notNowButton.setOnClickListener(null);
    notNowButton = null;
    neverAgainButton.setOnClickListener(null);
    neverAgainButton = null;
  }
}
