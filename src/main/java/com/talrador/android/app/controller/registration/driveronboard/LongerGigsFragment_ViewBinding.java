/*
 * Binds the LongerGigsFragment fields to the views of its inflated layout and wires the origin and
 * destination frames to the fragment's click handlers; unbind() undoes all of it. The constructor
 * looks up each view by id in source. The ButterKnife Utils lookups throw, naming the quoted field
 * or method, if a view is missing or has another type. The two clickable views are kept in their
 * own fields so unbind() can remove their listeners after nulling the fragment's view fields.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * Unbinder for the LongerGigsFragment class
 */
public class LongerGigsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(); a null value marks the bindings as already released, and a second
     * unbind() then throws.
     */
    private LongerGigsFragment target;

    /**
     * Origin and destination frames, kept only so unbind() can detach their click listeners.
     */
    private View view2131296741;
    private View view2131296740;

    public LongerGigsFragment_ViewBinding(final LongerGigsFragment target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_scrollView, "field 'mScrollView'", ScrollView.class);
        target.mAddTripContainer = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_add_trip_container, "field 'mAddTripContainer'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_added_trip_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The origin frame is looked up once and used for both the field and the click listener,
        // so the error text names both uses.
        view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_add_trip_origin_clickable, "field 'mOriginClickable' and method 'onChooseOriginClicked'");
        target.mOriginClickable = Utils.castView(view, R.id.fragment_longer_gigs_add_trip_origin_clickable, "field 'mOriginClickable'", FrameLayout.class);
        view2131296741 = view;
        // DebouncingOnClickListener drops taps that follow too closely, so a quick double tap
        // calls onChooseOriginClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseOriginClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_add_trip_destination_clickable, "field 'mDestinationClickable' and method 'onChooseDestinationClicked'");
        target.mDestinationClickable = Utils.castView(view, R.id.fragment_longer_gigs_add_trip_destination_clickable, "field 'mDestinationClickable'", FrameLayout.class);
        view2131296740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseDestinationClicked();
            }
        });
        target.mOriginTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_origin_textview, "field 'mOriginTextView'", TextView.class);
        target.mDestinationTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_destination_textview, "field 'mDestinationTextView'", TextView.class);
        target.mLocationProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_location_progress_bar, "field 'mLocationProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field first, so the bindings count as released
        // before the views are dropped.
        LongerGigsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mAddTripContainer = null;
        target.mRecyclerView = null;
        target.mOriginClickable = null;
        target.mDestinationClickable = null;
        target.mOriginTextView = null;
        target.mDestinationTextView = null;
        target.mLocationProgressBar = null;

        // Removing the listeners drops the views' hold on the anonymous listeners, which reference
        // the fragment as target.
        view2131296741.setOnClickListener(null);
        view2131296741 = null;
        view2131296740.setOnClickListener(null);
        view2131296740 = null;
    }
}
