/*
 * Binds RatingsFragment's list and swipe layout to views under the inflated root, and nulls both
 * on unbind. onCreateView keeps the Unbinder this binding yields.
 */
package com.talrador.android.app.controller.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class RatingsFragment_ViewBinding implements Unbinder {
  private RatingsFragment target;

  @UiThread
  public RatingsFragment_ViewBinding(RatingsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ratings_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Throws if either id is absent or holds the wrong view type, so fragment_ratings must contain
    // both views.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ratings_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingsFragment target = this.target;
    // Since target is cleared first, a second unbind throws IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
