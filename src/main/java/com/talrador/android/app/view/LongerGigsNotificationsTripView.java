/*
 * Shows one trip as a start line, an end line and an ON/OFF alert state, and keeps the trip so
 * callers can read it back from the view. The only constructor takes attributes, so the view comes
 * from a layout. The layout is inflated and bound at once, and setTrip fills it.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.Trip;

public class LongerGigsNotificationsTripView extends LinearLayout {
    @BindView(R.id.view_longer_gigs_notification_route_start)
    protected TextView mStartTextView;

    @BindView(R.id.view_longer_gigs_notification_route_end)
    protected TextView mEndTextView;

    @BindView(R.id.view_longer_gigs_notification_route_state)
    protected TextView mState;

    private Trip mTrip;

    public LongerGigsNotificationsTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout and returns this, so v and this are the
        // same view for binding.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_longer_gigs_notification_route, this);
        ButterKnife.bind(this, v);
    }

    /**
     * The trip, its origin and its destination must all be non-null, since each one is
     * dereferenced. The state text follows isAlertEnabled.
     */
    public void setTrip(Trip trip) {
        mTrip = trip;
        mStartTextView.setText(trip.getOrigin().getCityStateZip());
        mEndTextView.setText(trip.getDestination().getCityStateZip());
        mState.setText(trip.isAlertEnabled() ? R.string.view_notification_new_gig_button_state_ON : R.string.view_notification_new_gig_button_state_OFF);
    }

    /**
     * Returns the trip from the last setTrip call, or null if none has been made.
     */
    public Trip getTrip() {
        return mTrip;
    }
}
