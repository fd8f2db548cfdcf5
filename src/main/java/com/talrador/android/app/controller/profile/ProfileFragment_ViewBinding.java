/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the inflated fragment_profile layout
 * and assigns them to its fields; unbind sets both back to null. ProfileFragment keeps the
 * Unbinder returned by ButterKnife.bind in mUnbinder.
 */
package com.talrador.android.app.controller.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.mProfileRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_profile_recycler_view, "field 'mProfileRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_profile_swiperefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind throw IllegalStateException.
        this.target = null;

        target.mProfileRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
