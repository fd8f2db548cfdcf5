/*
 * Looks up the four views the driving-gigs fragment uses in its inflated layout and stores them in
 * the fragment's fields, then nulls those fields on unbind.
 */
package com.talrador.android.app.controller.mygigs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class MyDrivingGigsFragment_ViewBinding implements Unbinder {
  private MyDrivingGigsFragment target;

  public MyDrivingGigsFragment_ViewBinding(MyDrivingGigsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_driving_gigs_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_driving_gigs_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoResultsView = Utils.findRequiredView(source, R.id.fragment_my_driving_gigs_no_results_view, "field 'mNoResultsView'");
    target.mNoGigsFoundTextView = Utils.findRequiredViewAsType(source, R.id.view_no_gigs_found_textview, "field 'mNoGigsFoundTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDrivingGigsFragment target = this.target;
    // A second unbind throws, and target is nulled before the fields so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoResultsView = null;
    target.mNoGigsFoundTextView = null;
  }
}
