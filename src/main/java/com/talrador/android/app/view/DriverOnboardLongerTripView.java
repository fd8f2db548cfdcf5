/*
 * Shows a trip's origin and destination city-state text and forwards taps on either to an
 * OriginDestinationClickListener, passing the current trip and "origin" or "destination". setTrip
 * stores the trip that both click handlers later pass on.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.data.adapter.TripsViewHolder;
import com.talrador.android.app.data.model.Trip;

public class DriverOnboardLongerTripView extends LinearLayout {
	@BindView(R.id.view_driveronboard_origin)
	protected TextView mStartTextView;

	@BindView(R.id.view_driveronboard_destination)
	protected TextView mEndTextView;

	TripsViewHolder.OriginDestinationClickListener mListener;

	private Trip mTrip;

	public DriverOnboardLongerTripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * trip and both its origin and destination must be non-null, since each is dereferenced.
	 */
	public void setTrip(Trip trip) {
		mTrip = trip;
		mStartTextView.setText(trip.getOrigin().getCityState());
		mEndTextView.setText(trip.getDestination().getCityState());
	}

	public void setOriginDestListener(TripsViewHolder.OriginDestinationClickListener listener) {
		mListener = listener;
	}

	private void init() {
		inflate(getContext(), R.layout.view_driveronboard_longer_trip_view, this);
		// Binding also wires the two @OnClick handlers below.
		ButterKnife.bind(this);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@OnClick(R.id.view_driveronboard_origin)
	public void onOriginClicked() {
		// Until setTrip runs, mTrip is null and is passed as such; with no listener set the tap is
		// ignored.
		if (mListener != null) {
			mListener.onOriginClick(mTrip, "origin");
		}
	}

	@OnClick(R.id.view_driveronboard_destination)
	public void onDestinationClicked() {
		if (mListener != null) {
			// The destination tap also goes through onOriginClick; only the string tells the two
			// apart.
			mListener.onOriginClick(mTrip, "destination");
		}
	}

	public Trip getTrip() {
		return mTrip;
	}
}
