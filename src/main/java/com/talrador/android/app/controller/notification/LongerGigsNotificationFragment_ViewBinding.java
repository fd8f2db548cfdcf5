/*
 * Connects the fragment's view fields to the inflated layout and wires its new route button to
 * onNewRouteClicked. The constructor finds each required view by id under source and assigns it to
 * the target. unbind reverses this by nulling every field and detaching the click listener. unbind
 * may run once per binding; a second call throws.
 */
package com.talrador.android.app.controller.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

/**
 * LongerGigsNotificationFragment_ViewBinding
 */
public class LongerGigsNotificationFragment_ViewBinding implements Unbinder {
    private LongerGigsNotificationFragment target;

    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View view2131296756;

    public LongerGigsNotificationFragment_ViewBinding(final LongerGigsNotificationFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mMaxRoutesReachedTextView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_max_routes_text, "field 'mMaxRoutesReachedTextView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_routes_recicler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mHomeWardSection = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_smart_home_gig_section, "field 'mHomeWardSection'", ViewGroup.class);
        target.mHomewardSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_homeward_switch, "field 'mHomewardSwitch'", Switch.class);
        target.mActiveGigSection = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_smart_active_gig_section, "field 'mActiveGigSection'", ViewGroup.class);
        target.mDrivingSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_driving_switch, "field 'mDrivingSwitch'", Switch.class);
        // The view is found untyped first because it backs both a field and a click handler, so
        // the description mentions both.
        view = Utils.findRequiredView(source, R.id.fragment_longer_gigs_notification_new_route_button, "field 'mNewRouteButton' and method 'onNewRouteClicked'");
        target.mNewRouteButton = Utils.castView(view, R.id.fragment_longer_gigs_notification_new_route_button, "field 'mNewRouteButton'", Button.class);
        view2131296756 = view;
        // Rapid repeated clicks are collapsed into one, so a quick double tap calls
        // onNewRouteClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNewRouteClicked();
            }
        });
        target.mSmartNotificationSection = Utils.findRequiredViewAsType(source, R.id.fragment_longer_gigs_notification_smart_alerts_section, "field 'mSmartNotificationSection'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LongerGigsNotificationFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding keeps no reference to the fragment
        // afterwards.
        this.target = null;

        target.mMaxRoutesReachedTextView = null;
        target.mRecyclerView = null;
        target.mHomeWardSection = null;
        target.mHomewardSwitch = null;
        target.mActiveGigSection = null;
        target.mDrivingSwitch = null;
        target.mNewRouteButton = null;
        target.mSmartNotificationSection = null;

        view2131296756.setOnClickListener(null);
        view2131296756 = null;
    }
}
