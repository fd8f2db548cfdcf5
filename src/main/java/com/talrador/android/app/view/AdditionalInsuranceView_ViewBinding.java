/*
 * Binds an AdditionalInsuranceView's title, cost and button views, and routes clicks on both the
 * cost text and the button to the same onButtonClick method. The two clickable views are kept in
 * their own fields so unbind can remove their listeners. unbind nulls the target's fields and
 * those references, and may run only once.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class AdditionalInsuranceView_ViewBinding implements Unbinder {
  private AdditionalInsuranceView target;

  private View view2131297314;

  private View view2131297313;

  public AdditionalInsuranceView_ViewBinding(final AdditionalInsuranceView target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_additional_insurance_title_textview, "field 'mTitleTextView'", TextView.class);
    // The view is fetched once, then cast and reused for the listener, so the field and the click
    // handler refer to the same object.
    view = Utils.findRequiredView(source, R.id.view_additional_insurance_cost_textview, "field 'mCostTextView' and method 'onButtonClick'");
    target.mCostTextView = Utils.castView(view, R.id.view_additional_insurance_cost_textview, "field 'mCostTextView'", TextView.class);
    view2131297314 = view;
    // DebouncingOnClickListener from ButterKnife drops clicks that arrive in quick succession, so
    // a fast double tap reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_additional_insurance_add_insurance_button, "field 'mAddInsuranceButton' and method 'onButtonClick'");
    target.mAddInsuranceButton = Utils.castView(view, R.id.view_additional_insurance_add_insurance_button, "field 'mAddInsuranceButton'", Button.class);
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdditionalInsuranceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mCostTextView = null;
    target.mAddInsuranceButton = null;

    // Removing the listeners stops the anonymous classes, which hold the target, from keeping it
    // reachable through these views.
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
  }
}
