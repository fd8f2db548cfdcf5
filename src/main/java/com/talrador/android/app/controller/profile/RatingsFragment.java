/*
 * Lists a profile's ratings page by page, with pull-to-refresh. onCreateView binds the views,
 * reads the profile id, installs the layout manager, an optional divider and a scroll listener,
 * then starts loading page 1. Load results arrive through the two onEvent handlers. The swipe
 * layout's refreshing flag also marks a load in flight: each load sets it and both handlers clear
 * it, so the scroll listener never starts a second page while one is pending.
 */
package com.talrador.android.app.controller.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.RatingsAdapter;
import com.talrador.android.app.data.adapter.ScrollThresholdDetector;
import com.talrador.android.app.data.event.LoadProfileRatingsFailureEvent;
import com.talrador.android.app.data.event.LoadProfileRatingsSuccessEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.profile.ReviewsScreenEvent;
import com.talrador.android.app.data.model.Rating;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that displays all ratings for profile with infinite scrolling.
 */
public class RatingsFragment extends TalradorFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_PROFILE_ID = "ARG_PROFILE_ID";

    @BindView(R.id.fragment_ratings_recyclerview)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.fragment_ratings_swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    protected DataManager mDataManager;

    private RatingsAdapter mAdapter;

    /**
     * Last page number reported by a success event; it is 0 until the first one arrives, and the
     * next scroll load requests mPageNumber + 1.
     */
    private int mPageNumber;

    private int mProfileId;

    /**
     * Stays false until the first success event, so scrolling triggers no page loads before page 1
     * has succeeded.
     */
    private boolean mHasMoreRatings;

    public static Fragment newInstance(int profileId) {
        Fragment fragment = new RatingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROFILE_ID, profileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ratings, container, false);

        // The returned Unbinder is kept in mUnbinder, the handle for releasing these view
        // bindings.
        mUnbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Set by newInstance; if the argument is missing, getInt returns 0.
        mProfileId = args.getInt(ARG_PROFILE_ID);

        LinearLayoutManager linearLayoutManager = new FullWidthLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        Drawable divider = TalradorImageUtils.getDrawable(getActivity(), R.drawable.list_item_divider_medium_light);
        // If the drawable cannot be loaded, the list is shown without dividers.
        if (divider != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider,
                    DividerItemDecoration.Orientation.VERTICAL);

            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        // Example: after page 2 loads with more ratings available, mPageNumber is 2 and reaching
        // the threshold requests page 3; while a load is pending or after the last page, the
        // callback returns without loading.
        mRecyclerView.addOnScrollListener(new ScrollThresholdDetector(3, () -> {
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }

            if (!mHasMoreRatings) {
                return;
            }

            mSwipeRefreshLayout.setRefreshing(true);
            int pageToLoad = mPageNumber + 1;
            mDataManager.loadProfileRatings(mProfileId, pageToLoad);

            Log.d(TAG, "Loading page " + pageToLoad);
        }));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        // Set before the first request so that a scroll during the initial load is ignored.
        mSwipeRefreshLayout.setRefreshing(true);

        mDataManager.loadProfileRatings(mProfileId, 1);

        return view;
    }

    /**
     * Pull-to-refresh restarts from page 1; mPageNumber is overwritten when the success event for
     * that page arrives.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);

        mDataManager.loadProfileRatings(mProfileId, 1);
    }

    private void setupAdapter(List<Rating> ratings) {
        // A null or empty list returns early and leaves the current adapter and its items
        // untouched.
        if (ratings == null || ratings.isEmpty()) {
            return;
        }

        // The adapter is created once and later lists go to refreshList, so the RecyclerView keeps
        // the same adapter across pages and refreshes.
        if (mAdapter == null) {
            mAdapter = new RatingsAdapter(ratings);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.refreshList(ratings);
        }

        Log.d(TAG, "Item Count " + mAdapter.getItemCount());
    }

    public void onEvent(LoadProfileRatingsSuccessEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        // update page number
        mPageNumber = event.getPageNumber();
        mHasMoreRatings = event.hasMoreRatings();

        // The list is fetched from DataManager by profile id rather than taken from the event, so
        // the rows show what DataManager holds for this profile after the page arrives.
        List<Rating> ratings = mDataManager.getProfileRatings(mProfileId);
        setupAdapter(ratings);
    }

    public void onEvent(LoadProfileRatingsFailureEvent event) {
        // Clearing the flag lets the next scroll or pull retry; mPageNumber is unchanged, so a
        // scroll retry asks for the same next page.
        mSwipeRefreshLayout.setRefreshing(false);

        toast(R.string.could_not_load_ratings_error);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new ReviewsScreenEvent();
    }
}
