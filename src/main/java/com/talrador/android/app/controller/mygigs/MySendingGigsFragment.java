/*
 * Shows the current user's sending gigs as a paged list with pull-to-refresh. Loading is
 * asynchronous: loadMyGigs asks the DataManager for a page, and results arrive later as a
 * LoadGigsSuccessEvent for the SENDING type, which sets the page number and the more-pages flag
 * and then redraws. The scroll detector's callback asks for the next page, and the refresh spinner
 * doubles as a guard so that two loads do not overlap. reloadAdapter reads the DataManager's
 * cached list and switches between the list and the empty view; it runs on resume and after each
 * gig change event.
 */
package com.talrador.android.app.controller.mygigs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.GigViewHolder;
import com.talrador.android.app.data.adapter.NewMyGigsAdapter;
import com.talrador.android.app.data.adapter.ScrollThresholdDetector;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigStateTransitionEvent;
import com.talrador.android.app.data.event.GigUpdatedEvent;
import com.talrador.android.app.data.event.GigWasCanceledEvent;
import com.talrador.android.app.data.event.HomeTabChangedEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadGigsFailureEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.MyGigsPageSelectedEvent;
import com.talrador.android.app.data.event.MyGigsScrollingEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class MySendingGigsFragment extends TalradorFragment
        implements SwipeRefreshLayout.OnRefreshListener, GigViewHolder.GigClickListener {

    /**
     * Filled by the inject adapter before use; it serves both the load requests and the cached
     * results read by reloadAdapter.
     */
    @Inject protected DataManager mDataManager;

    @BindView(R.id.view_no_gigs_found_textview)                 protected TextView mNoGigsFoundTextView;
    @BindView(R.id.fragment_my_sending_gigs_no_results_view)    protected View mNoResultsView;
    @BindView(R.id.fragment_my_sending_gigs_swipe_refresh)         protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_my_sending_gigs_recyclerview)       protected RecyclerView mRecyclerView;

    /**
     * Stays false until the first success event, so the scroll callback cannot page before a first
     * page has loaded.
     */
    private boolean mHasMoreGigs;
    /**
     * Last page number reported by a success event; the scroll callback asks for this plus one.
     * For example, after page 2 loads with more gigs left, the next scroll request is for page 3.
     */
    private int mPageNumber;
    private NewMyGigsAdapter mAdapter;

    public static MySendingGigsFragment newInstance() {
        return new MySendingGigsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_sending_gigs, container, false);

        // Binding must happen before the following lines, because the @BindView fields are null
        // until then.
        mUnbinder = ButterKnife.bind(this, rootView);

        mNoGigsFoundTextView.setText(R.string.my_sending_gigs_empty_message);

        mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));

        // The callback skips when a load is already in flight (spinner showing) or when the last
        // success event said there are no more pages.
        mRecyclerView.addOnScrollListener(new ScrollThresholdDetector(3, () -> {
            if (mSwipeRefreshLayout.isRefreshing()) {
                return;
            }
            if (!mHasMoreGigs) {
                return;
            }

            // The spinner is set before the request so that any further callbacks hit the
            // isRefreshing guard until a success or failure event clears it.
            mSwipeRefreshLayout.setRefreshing(true);
            int nextPage = mPageNumber + 1;
            loadMyGigs(nextPage);
            Log.d(TAG, "Loading page " + nextPage);
        }) {
            // Value 1 equals RecyclerView.SCROLL_STATE_DRAGGING; the posted event makes
            // NewMyGigsFragment fold its action sheet back into the button.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Drag state...post an event
                if (newState == 1) {
                    EventHelper.postEvent(new MyGigsScrollingEvent());
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        setupAdapter();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws from the DataManager's cache only; no network request is made here.
        reloadAdapter();
    }

    /**
     * Without a session token, it shows the empty view and stops the spinner. Otherwise it
     * restarts from page 1, and the later success event resets mPageNumber.
     */
    @Override
    public void onRefresh() {
        if (!mDataManager.isSessionTokenPresent()) {
            mRecyclerView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.VISIBLE);
            setRefreshingState(false);
            return;
        }
        setRefreshingState(true);
        loadMyGigs();
    }

    @Override
    public void onGigClick(GigSummary gigSummary) {
        showGigDetail(gigSummary);
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * Events for other gig types are ignored, so their results cannot change this list's paging
     * state.
     */
    public void onEvent(LoadGigsSuccessEvent event) {
        if (event.getGigType() != NewMyGigsFragment.GigType.SENDING) {
            return;
        }

        setRefreshingState(false);
        mHasMoreGigs = event.hasMoreGigs();
        mPageNumber = event.getPageNumber();
        reloadAdapter();
    }

    /**
     * There is no type filter here, so any failed load stops this spinner. Paging state is left as
     * it was, so a later scroll asks again for the same next page.
     */
    public void onEvent(LoadGigsFailureEvent event) {
        setRefreshingState(false);
    }

    public void onEventMainThread(GigWasCanceledEvent event) {
        reloadAdapter();
    }

    public void onEventMainThread(GigUpdatedEvent event) {
        reloadAdapter();
    }

    public void onEventMainThread(GigStateTransitionEvent event) {
        reloadAdapter();
    }

    /**
     * Rating a gig triggers a reload that starts again from page 1.
     */
    public void onEvent(RateGigSuccessEvent event) {
        // Refresh data
        onRefresh();
    }

    /**
     * Entering the My Gigs tab reloads the list and records a view event.
     */
    public void onEvent(HomeTabChangedEvent event) {
        if (event.getTabIndex() == HomeActivity.TabType.MY_GIGS.getPosition()) {
            onRefresh();
            mMixpanelManager.sendSimpleEvent("views my gigs");
        }
    }

    public void onEvent(MyGigsPageSelectedEvent event) {
        // Index 1 is the sending page in NewMyGigsFragment's pager adapter.
        if (event.getPage() == 1) {
            onRefresh();
        }
    }

    /**
     * This answers the request made in showGigDetail, which passes this class's simple name. It
     * then tries again with the summary the DataManager now holds.
     */
    public void onEvent(LoadGigDetailSuccessEvent event) {
        // If I am the class that requested it, then show
        if (event.getTargetClassName() != null && event.getTargetClassName().equals(this.getClass().getSimpleName())) {
            showGigDetail(mDataManager.getGigSummary(event.getGigId()));
        }
    }

    private void loadMyGigs() {
        loadMyGigs(1);
    }

    private void loadMyGigs(int pageNumber) {
        mDataManager.loadMySendingGigs(pageNumber);
    }

    private void setupAdapter() {
        mAdapter = new NewMyGigsAdapter(this, NewMyGigsFragment.GigType.SENDING);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void reloadAdapter() {
        // A null list and an empty list both show the empty view; the adapter is not refreshed
        // then, so it keeps its old items while hidden.
        if (mDataManager.getMySendingGigs() == null || mDataManager.getMySendingGigs().isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoResultsView.setVisibility(View.GONE);
            mAdapter.refreshAdapter(mDataManager.getMySendingGigs());
        }
    }

    /**
     * Saved gigs are cast to GigDetail, so a saved summary must be a GigDetail instance, and they
     * open the create screen by local id. Other gigs open the detail screen by server id. If the
     * manager profile is missing and the status is not SAVED, the intent is dropped and the detail
     * is fetched first. A saved gig with no local id gets the error toast.
     */
    private void showGigDetail(GigSummary gigSummary) {
        Intent gigDetailActivityIntent = null;
        if (gigSummary.isSaved()) {
            GigDetail gigDetail = (GigDetail) gigSummary;
            if (gigDetail.getLocalId() != null) {
                gigDetailActivityIntent = CreateGigActivity.newIntent(getActivity(), gigDetail.getLocalId());
            }
        } else {
            gigDetailActivityIntent = GigDetailActivity.newIntent(getActivity(), gigSummary.getId());
        }

        // Set StartedBy value
        if (gigDetailActivityIntent != null) {
            // NewMyGigsFragment passes the same value 3 as the estimator's StartedBy extra.
            gigDetailActivityIntent.putExtra("GigDetailActivity.StartedBy", 3);
        }

        // If the manager profile is missing, load the gig details first
        if ((gigSummary.getManagerProfileLite() == null) && gigSummary.getStatus() != GigSummary.Status.SAVED) {
            mDataManager.loadGigDetail(gigSummary.getId(), this.getClass().getSimpleName());
        } else if (gigDetailActivityIntent != null) {
            startActivity(gigDetailActivityIntent);
        } else {
            String errorStr = getString(R.string.unable_to_load_gig);
            toast(errorStr);
            Log.d(TAG, errorStr);
        }

    }

    private void setRefreshingState(boolean isRefreshingData) {
        mSwipeRefreshLayout.setRefreshing(isRefreshingData);
    }

}
