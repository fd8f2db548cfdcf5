/*
 * Binds the fragment's four views. The constructor finds each one by id in the inflated root and
 * assigns it to the matching field, and it fails if a view is missing or has the wrong type.
 * unbind sets the fields back to null.
 */
package com.talrador.android.app.controller.mygigs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class MySendingGigsFragment_ViewBinding implements Unbinder {
  private MySendingGigsFragment target;

  public MySendingGigsFragment_ViewBinding(MySendingGigsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_sending_gigs_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_sending_gigs_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoResultsView = Utils.findRequiredView(source, R.id.fragment_my_sending_gigs_no_results_view, "field 'mNoResultsView'");
    target.mNoGigsFoundTextView = Utils.findRequiredViewAsType(source, R.id.view_no_gigs_found_textview, "field 'mNoGigsFoundTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MySendingGigsFragment target = this.target;
    // Clearing target before nulling the fields means a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoResultsView = null;
    target.mNoGigsFoundTextView = null;
  }
}
