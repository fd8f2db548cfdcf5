/*
 * Connects the four answer buttons of the dialog to the fragment. Each button is looked up as a
 * required view, stored in its field, and given a click listener that calls the matching handler
 * with the clicked view. unbind clears the fields and listeners and throws if it is called a
 * second time.
 */
package com.talrador.android.app.controller.activegig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class HowIsTalradorDoingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a repeated unbind is detected.
   */
  private HowIsTalradorDoingFragment target;

  /**
   * The four views are kept only so unbind can remove the click listeners set on them.
   */
  private View view2131296583;

  private View view2131296585;

  private View view2131296586;

  private View view2131296584;

  public HowIsTalradorDoingFragment_ViewBinding(final HowIsTalradorDoingFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, if the layout lacks the id or the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.fragment_dialog_how_is_talrador_doing_great, "field 'great' and method 'onGreatButton'");
    target.great = Utils.castView(view, R.id.fragment_dialog_how_is_talrador_doing_great, "field 'great'", Button.class);
    view2131296583 = view;
    // Taps that arrive before the first has been handled are dropped, so a double tap does not
    // open the follow-up dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as the handler's parameter, though the handlers
        // ignore it.
        target.onGreatButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_how_is_talrador_doing_okay, "field 'okay' and method 'onOkayButton'");
    target.okay = Utils.castView(view, R.id.fragment_dialog_how_is_talrador_doing_okay, "field 'okay'", Button.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_how_is_talrador_doing_poor, "field 'poor' and method 'onPoorButton'");
    target.poor = Utils.castView(view, R.id.fragment_dialog_how_is_talrador_doing_poor, "field 'poor'", Button.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoorButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_how_is_talrador_doing_never_again, "field 'neverAgain' and method 'onNeverAgainButton'");
    target.neverAgain = Utils.castView(view, R.id.fragment_dialog_how_is_talrador_doing_never_again, "field 'neverAgain'", Button.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeverAgainButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HowIsTalradorDoingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.great = null;
    target.okay = null;
    target.poor = null;
    target.neverAgain = null;

    // Removing the listeners keeps a late click after unbind from reaching a fragment whose fields
    // are null.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
