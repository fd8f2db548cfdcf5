/*
 * Connects SenderStatusView's three text fields to views found by id in the given source, and
 * clears them again on unbind. Each lookup requires the view to exist and to be a TextView. Unbind
 * may run only once: a second call throws because the target has already been cleared.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class SenderStatusView_ViewBinding implements Unbinder {
  private SenderStatusView target;

  public SenderStatusView_ViewBinding(SenderStatusView target, View source) {
    this.target = target;

    target.mStatusDescription = Utils.findRequiredViewAsType(source, R.id.view_status_description, "field 'mStatusDescription'", TextView.class);
    target.mStatusLabel = Utils.findRequiredViewAsType(source, R.id.view_status_label, "field 'mStatusLabel'", TextView.class);
    target.mStatusHead = Utils.findRequiredViewAsType(source, R.id.view_status_head, "field 'mStatusHead'", TextView.class);
  }

  @Override
  public void unbind() {
    SenderStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusDescription = null;
    target.mStatusLabel = null;
    target.mStatusHead = null;
  }
}
