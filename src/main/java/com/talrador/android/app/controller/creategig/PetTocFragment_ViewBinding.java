/*
 * Binds the terms fragment's web view and its Accept and Decline buttons, and routes each button's
 * click to onAcceptClick or onDeclineClick. unbind clears the three fields and detaches both
 * listeners, and may be called only once.
 */
package com.talrador.android.app.controller.creategig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.TalradorWebView;

public class PetTocFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second call throw.
   */
  private PetTocFragment target;

  private View view2131296895;

  private View view2131296894;

  public PetTocFragment_ViewBinding(final PetTocFragment target, View source) {
    this.target = target;

    View view;
    target.mPetTocWebview = Utils.findRequiredViewAsType(source, R.id.fragment_pet_toc_webview, "field 'mPetTocWebview'", TalradorWebView.class);
    // The decline button fills the field and also carries the click, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.fragment_pet_toc_decline_button, "field 'mDeclineButton' and method 'onDeclineClick'");
    target.mDeclineButton = Utils.castView(view, R.id.fragment_pet_toc_decline_button, "field 'mDeclineButton'", Button.class);
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeclineClick();
      }
    });
    // The accept button is likewise both a field and a click source. Its enabled state is managed
    // by the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_pet_toc_accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = Utils.castView(view, R.id.fragment_pet_toc_accept_button, "field 'mAcceptButton'", Button.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    PetTocFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPetTocWebview = null;
    target.mDeclineButton = null;
    target.mAcceptButton = null;

    // Both listeners are removed so a tap after unbinding cannot reach the fragment.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
