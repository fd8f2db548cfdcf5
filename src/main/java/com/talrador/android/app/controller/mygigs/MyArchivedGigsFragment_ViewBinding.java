/*
 * Looks up the six views the archived-gigs fragment uses in its inflated layout and stores them in
 * the fragment's fields, then nulls those fields again on unbind.
 */
package com.talrador.android.app.controller.mygigs;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class MyArchivedGigsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind, which marks this binding as used.
   */
  private MyArchivedGigsFragment target;

  public MyArchivedGigsFragment_ViewBinding(MyArchivedGigsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.my_archived_gigs_nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_archived_gigs_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_archived_gigs_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoResultsView = Utils.findRequiredView(source, R.id.fragment_my_archived_gigs_no_results_view, "field 'mNoResultsView'");
    target.mNoGigsFoundTextView = Utils.findRequiredViewAsType(source, R.id.view_no_gigs_found_textview, "field 'mNoGigsFoundTextView'", TextView.class);
    target.mFooterTextView = Utils.findRequiredViewAsType(source, R.id.fragment_my_archived_gigs_footer_textview, "field 'mFooterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyArchivedGigsFragment target = this.target;
    // A second unbind throws, and target is cleared before the fields so this binding keeps no
    // reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoResultsView = null;
    target.mNoGigsFoundTextView = null;
    target.mFooterTextView = null;
  }
}
