/*
 * Shows ratings in a RecyclerView, one ProfileRatingView per row, filled by RatingsViewHolder. The
 * constructor keeps the given list, and null counts as empty. refreshList replaces it with a copy
 * and redraws every row.
 */
package com.talrador.android.app.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.view.ProfileRatingView;

import java.util.ArrayList;
import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RatingsViewHolder> {

    private List<Rating> mRatings;

    public RatingsAdapter(List<Rating> ratings) {
        mRatings = ratings;
    }

    @Override
    public RatingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProfileRatingView profileRatingView = new ProfileRatingView(parent.getContext());

        return new RatingsViewHolder(profileRatingView);
    }

    @Override
    public void onBindViewHolder(RatingsViewHolder holder, int position) {
        holder.bindRating(mRatings.get(position));
    }

    @Override
    public int getItemCount() {
        return mRatings != null ? mRatings.size() : 0;
    }

    public void refreshList(List<Rating> ratings) {
        // A copy keeps the caller's later edits out of the adapter; a null argument fails on
        // addAll.
        mRatings = new ArrayList<>();
        mRatings.addAll(ratings);
        notifyDataSetChanged();
    }
}
