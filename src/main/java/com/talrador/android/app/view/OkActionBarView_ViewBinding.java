/*
 * Looks up the title and OK text views of an OkActionBarView under a source view as required
 * views. On unbind it nulls them and its target, and a second unbind throws.
 */
package com.talrador.android.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class OkActionBarView_ViewBinding implements Unbinder {
  private OkActionBarView target;

  @UiThread
  public OkActionBarView_ViewBinding(OkActionBarView target, View source) {
    this.target = target;

    // Both lookups are required. A missing id or a wrong view class makes ButterKnife throw,
    // naming the quoted field.
    target.mOkTextView = Utils.findRequiredViewAsType(source, R.id.view_action_bar_ok_positive_textview, "field 'mOkTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_action_bar_ok_title_textview, "field 'mTitleTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OkActionBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTextView = null;
    target.mTitleTextView = null;
  }
}
