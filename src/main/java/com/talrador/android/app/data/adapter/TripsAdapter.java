/*
 * Lists trips as TripCardView rows through TripsViewHolder. Each holder gets the trip click
 * listener and each card gets the notification click listener. appendItems adopts the first list
 * it is given and extends it after that. removeAllItems drops the list and redraws.
 */
package com.talrador.android.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.view.TripCardView;

import java.util.List;

public class TripsAdapter extends RecyclerView.Adapter<TripsViewHolder> {

    private TripsViewHolder.TripClickListener mTripClickListener;
    private TripCardView.TripNotificationClickListener mTripNotificationClickListener;
    /**
     * Set by the second constructor, which leaves the trip and notification listeners null.
     */
    protected TripsViewHolder.OriginDestinationClickListener mOriginDestListener;
    private List<Trip> mTrips;

    public TripsAdapter(TripsViewHolder.TripClickListener tripClickListener,
                        TripCardView.TripNotificationClickListener tripNotificationClickListener) {
        mTripClickListener = tripClickListener;
        mTripNotificationClickListener = tripNotificationClickListener;
    }

    public TripsAdapter(TripsViewHolder.OriginDestinationClickListener originDestinationClickListener) {
        mOriginDestListener = originDestinationClickListener;
    }

    @Override
    public TripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        TripCardView tripCardView = new TripCardView(context);
        // Every card shares one notification listener, which is null when the second constructor
        // was used.
        tripCardView.setTripNotificationClickListener(mTripNotificationClickListener);

        return new TripsViewHolder(tripCardView, mTripClickListener);
    }

    @Override
    public void onBindViewHolder(TripsViewHolder holder, int position) {
        holder.bindTrip(mTrips.get(position));
    }

    @Override
    public int getItemCount() {
        return mTrips != null ? mTrips.size() : 0;
    }

    /**
     * Appends items to the end of the list of trips handled by this adapter. If the trip
     * list has never been instantiated the function handles that case. Additionally, the parameter
     * list does not need to be instantiated.
     *
     * @param trips
     */
    public void appendItems(List<Trip> trips) {
        if (trips == null || trips.isEmpty()) {
            return;
        }

        if (mTrips == null) {
            // The first list is adopted rather than copied, so later appends also grow the
            // caller's list.
            mTrips = trips;
            notifyDataSetChanged();
        } else {
            int listSize = mTrips.size();
            int numItems = trips.size();
            mTrips.addAll(trips);
            // For example, 4 trips plus 3 new ones reports positions 4 to 6 as inserted.
            notifyItemRangeInserted(listSize, numItems);
        }
    }

    public void removeAllItems() {
        if (mTrips == null) {
            return;
        }
        // This redraws everything rather than reporting a removed range; afterwards getItemCount
        // is 0 and the next appendItems adopts a new list.
        mTrips = null;
        notifyDataSetChanged();
    }
}
