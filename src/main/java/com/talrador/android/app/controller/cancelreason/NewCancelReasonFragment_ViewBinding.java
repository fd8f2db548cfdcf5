/*
 * Connects NewCancelReasonFragment to its inflated layout. The constructor looks up the radio
 * group and the submit button into the fragment's fields, and wires the submit button and the
 * other text view to onSubmitClick and onOtherClick. The two clickable views are kept in fields so
 * that unbind can detach their listeners and drop every reference.
 */
package com.talrador.android.app.controller.cancelreason;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NewCancelReasonFragment_ViewBinding implements Unbinder {
  private NewCancelReasonFragment target;

  private View view2131296817;

  private View view2131296813;

  public NewCancelReasonFragment_ViewBinding(final NewCancelReasonFragment target, View source) {
    this.target = target;

    View view;
    target.mCancelReasonRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_new_cancel_reason_radiogroup, "field 'mCancelReasonRadioGroup'", RadioGroup.class);
    // The submit button is looked up once and serves both as the mSubmitButton field and as the
    // click source; if the view is missing, the lookup throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.fragment_new_cancel_reason_submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.fragment_new_cancel_reason_submit_button, "field 'mSubmitButton'", Button.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_new_cancel_reason_other_textview, "method 'onOtherClick'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewCancelReasonFragment target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelReasonRadioGroup = null;
    target.mSubmitButton = null;

    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
