package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.view.DriverOnboardLongerTripView;
import com.talrador.android.app.view.LongerGigsNotificationsTripView;
import com.talrador.android.app.view.TripCardView;

/**
 * Holds one trip row. The view's concrete type decides which view field is set; the other view
 * fields stay null and are skipped when binding.
 */
public class TripsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TripClickListener mGigClickListener;
    private TripCardView mTripCardView;
    private LongerGigsNotificationsTripView mLongerTripView;
    private DriverOnboardLongerTripView onboardLongerTripView;

    private Trip mTrip;

    public TripsViewHolder( View view, TripClickListener gigClickListener ) {
        super(view);
        mGigClickListener = gigClickListener;
        if ( view instanceof TripCardView ) {
            mTripCardView = (TripCardView) view;
            mTripCardView.setOnClickListener(this);
        }
        if ( view instanceof LongerGigsNotificationsTripView ) {
            mLongerTripView = (LongerGigsNotificationsTripView) view;
            mLongerTripView.setOnClickListener(this);
        }
        if ( view instanceof DriverOnboardLongerTripView ) {
            onboardLongerTripView = ( DriverOnboardLongerTripView ) view;

        }

    }

    /**
     * A trip missing its origin or destination is ignored. mTrip is cleared and the row is hidden
     * until a trip with both ends is bound.
     */
    public void bindTrip(Trip data ) {
        if (data.getOrigin() == null || data.getDestination() == null) {
            mTrip = null;
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        mTrip = data;
        if ( mTripCardView != null ) {
            mTripCardView.setTripView(mTrip);
        }
        if ( mLongerTripView != null ) {
            mLongerTripView.setTrip(mTrip);
        }
        if ( onboardLongerTripView != null ) {
            onboardLongerTripView.setTrip(mTrip);
        }
    }

    public interface TripClickListener {
        void onTripClick( Trip gig );
    }

    public interface OriginDestinationClickListener {
        void onOriginClick( Trip gig, String origin );
    }


    /**
     * Reports the trip accepted by the last bindTrip, or null if that trip lacked an end or no
     * trip has been bound yet.
     */
    @Override
    public void onClick(View v) {
        if ( mGigClickListener != null ) {
            mGigClickListener.onTripClick(mTrip);
        }
    }
}
