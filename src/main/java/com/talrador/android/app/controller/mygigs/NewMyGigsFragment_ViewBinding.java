/*
 * Looks up the fragment's pager, tab layout, floating button, button sheet and button container in
 * a given view hierarchy and stores them in the fragment's fields. It also attaches click
 * listeners that forward clicks on the floating button and on two sheet items to handler methods
 * on the fragment. The constructor does all the binding at once, and unbind() reverses it.
 * unbind() may be called only once per binding.
 */
package com.talrador.android.app.controller.mygigs;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NewMyGigsFragment_ViewBinding implements Unbinder {
    private NewMyGigsFragment target;

    /**
     * These fields keep the three clickable views that got listeners, so unbind can detach them;
     * the floating button is held here as well as in mFab.
     */
    private View view2131296799;
    private View view2131296400;
    private View view2131296401;

    public NewMyGigsFragment_ViewBinding(final NewMyGigsFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_new_my_gig_viewpager, "field 'mViewPager'", ViewPager.class);
        // The button is looked up once and then cast, so the very same view object lands in mFab
        // and receives the click listener.
        view = Utils.findRequiredView(source, R.id.fragment_my_gigs_fab, "field 'mFab' and method 'onCreateGigFabClick'");
        target.mFab = Utils.castView(view, R.id.fragment_my_gigs_fab, "field 'mFab'", FloatingActionButton.class);
        view2131296799 = view;
        // DebouncingOnClickListener calls doClick, which relays the click to the fragment's
        // create-gig handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateGigFabClick();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_new_my_gig_viewpager_tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mFabSheetView = Utils.findRequiredView(source, R.id.fab_sheet_horizontal, "field 'mFabSheetView'");
        target.mFabContainer = Utils.findRequiredViewAsType(source, R.id.fab_container, "field 'mFabContainer'", FrameLayout.class);
        // The two sheet items are not stored on the fragment; only the local fields keep them for
        // later listener removal.
        view = Utils.findRequiredView(source, R.id.fab_sheet_item_create_gig, "method 'onCreateGigItemClick'");
        view2131296400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateGigItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_sheet_item_get_estimate, "method 'onGetEstimateItemClick'");
        view2131296401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetEstimateItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the target first makes a second unbind call throw IllegalStateException instead
        // of clearing things twice.
        NewMyGigsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mFab = null;
        target.mTabLayout = null;
        target.mFabSheetView = null;
        target.mFabContainer = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, which they
        // captured as the final constructor parameter.
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131296400.setOnClickListener(null);
        view2131296400 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
    }
}
