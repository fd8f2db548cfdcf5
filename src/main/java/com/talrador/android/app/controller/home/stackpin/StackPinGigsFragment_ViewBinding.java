/*
 * Binds the stack fragment's RecyclerView from the inflated layout and clears it again on unbind.
 */
package com.talrador.android.app.controller.home.stackpin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class StackPinGigsFragment_ViewBinding implements Unbinder {
  private StackPinGigsFragment target;

  public StackPinGigsFragment_ViewBinding(StackPinGigsFragment target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_map_stackgigs_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StackPinGigsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
