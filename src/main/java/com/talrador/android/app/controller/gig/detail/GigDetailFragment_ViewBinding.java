/*
 * Butter Knife view binding for GigDetailFragment. The constructor finds the views in source and
 * assigns them to the fragment's fields, and unbind sets those fields back to null. The recycler
 * view and the swipe refresh layout are required, so a missing one throws. The bottom sheet is
 * optional and may stay null. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.talrador.android.app.controller.gig.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.talrador.android.app.R;

public class GigDetailFragment_ViewBinding implements Unbinder {
  private GigDetailFragment target;

  public GigDetailFragment_ViewBinding(GigDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_view_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_view_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBottomSheet = Utils.findOptionalViewAsType(source, R.id.bottomsheet, "field 'mBottomSheet'", BottomSheetLayout.class);
  }

  @Override
  public void unbind() {
    GigDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mBottomSheet = null;
  }
}
