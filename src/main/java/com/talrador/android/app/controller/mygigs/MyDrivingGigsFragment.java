/*
 * Shows the user's driving gigs as a paged, pull-to-refresh list drawn from DataManager's cached
 * driving list. Refreshes come from a swipe, from selecting the my-gigs home tab or pager page 0,
 * or from a successful rating, and each one loads page 1. Scrolling near the end loads the next
 * page. A DRIVING LoadGigsSuccessEvent stores the page number and more-pages flag and redraws the
 * list. Several bid and gig change events redraw from the cache without loading. Taps open the gig
 * screen straight from the clicked summary.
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
import com.talrador.android.app.data.event.BidCancelSuccessEvent;
import com.talrador.android.app.data.event.BidCreatedSuccessEvent;
import com.talrador.android.app.data.event.BidDeclinedEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GigStateTransitionEvent;
import com.talrador.android.app.data.event.GigUpdatedEvent;
import com.talrador.android.app.data.event.GigWasCanceledEvent;
import com.talrador.android.app.data.event.HomeTabChangedEvent;
import com.talrador.android.app.data.event.LoadGigsFailureEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.MyGigsPageSelectedEvent;
import com.talrador.android.app.data.event.MyGigsScrollingEvent;
import com.talrador.android.app.data.event.RateGigSuccessEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class MyDrivingGigsFragment extends TalradorFragment implements SwipeRefreshLayout.OnRefreshListener,
		GigViewHolder.GigClickListener {

	@Inject
	protected DataManager mDataManager;

	@BindView(R.id.view_no_gigs_found_textview)
	protected TextView mNoGigsFoundTextView;

	@BindView(R.id.fragment_my_driving_gigs_no_results_view)
	protected View mNoResultsView;

	@BindView(R.id.fragment_my_driving_gigs_recyclerview)
	protected RecyclerView mRecyclerView;

	@BindView(R.id.fragment_my_driving_gigs_swipe_refresh)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * These change only on a DRIVING success event, so before the first one no scroll-triggered
	 * page load can start.
	 */
	private boolean mHasMoreGigs;
	private int mPageNumber;

	private NewMyGigsAdapter mAdapter;

	public static MyDrivingGigsFragment newInstance() {
		MyDrivingGigsFragment fragment = new MyDrivingGigsFragment();
		return fragment;
	}

	@Override
	protected boolean usesInjection() {
		return true;
	}

	@Override
	protected boolean registerForEvents() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_driving_gigs, container, false);
		mUnbinder = ButterKnife.bind(this, v);

		mNoGigsFoundTextView.setText(R.string.my_driving_gigs_empty_message);
		mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
		// The detector's callback asks for the next page only when mHasMoreGigs is set and no load
		// is running, and the isRefreshing check stops duplicate requests. Example: with page 1
		// loaded and more available, it loads page 2.
		mRecyclerView.addOnScrollListener(new ScrollThresholdDetector(3, () -> {

			if (!mSwipeRefreshLayout.isRefreshing()) {
				if (mHasMoreGigs) {
					mSwipeRefreshLayout.setRefreshing(true);
					int next = mPageNumber + 1;
					loadMyGigs(next);
					Log.d(TAG, "Loading page " + next);
				}
			}
		}) {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Each drag start posts a MyGigsScrollingEvent for other subscribers.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					EventHelper.postEvent(new MyGigsScrollingEvent());
				}
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
		setupAdapter();

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadAdapter();
	}

	@Override
	public void onRefresh() {
		// Without a session token the empty view is shown and no load starts.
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
	public void onGigClick(final GigSummary gigSummary) {
		// Opens the gig screen directly from the clicked summary, with no detail request first.
		showGigDetail(gigSummary);
	}

	public void onEvent(LoadGigsSuccessEvent event) {
		// Results for other gig types are ignored, and the stored page number becomes the base for
		// the next scroll load.
		if (event.getGigType() == NewMyGigsFragment.GigType.DRIVING) {
			setRefreshingState(false);
			mHasMoreGigs = event.hasMoreGigs();
			mPageNumber = event.getPageNumber();
			reloadAdapter();
		}
	}

	public void onEvent(LoadGigsFailureEvent event) {
		// This handler does not check the gig type, so any gigs load failure stops this spinner,
		// and page state is kept.
		setRefreshingState(false);
	}

	/**
	 * These bid and gig change events only redraw from the cached driving list and make no load
	 * request.
	 */
	public void onEvent(BidCancelSuccessEvent event) {
		reloadAdapter();
	}

	public void onEvent(BidCreatedSuccessEvent event) {
		reloadAdapter();
	}

	public void onEventMainThread(GigWasCanceledEvent event) {
		reloadAdapter();
	}

	public void onEventMainThread(BidDeclinedEvent event) {
		reloadAdapter();
	}

	public void onEventMainThread(GigUpdatedEvent event) {
		reloadAdapter();
	}

	public void onEventMainThread(GigStateTransitionEvent event) {
		reloadAdapter();
	}

	/**
	 * A successful rating triggers a full reload from page 1, not just a redraw from the cache.
	 */
	public void onEvent(RateGigSuccessEvent event) {
		onRefresh();
	}

	public void onEvent(HomeTabChangedEvent event) {
		// Selecting the my-gigs tab refreshes from page 1 and records an analytics event through
		// the base class's manager.
		if (event.getTabIndex() == HomeActivity.TabType.MY_GIGS.getPosition()) {
			this.onRefresh();
			mMixpanelManager.sendSimpleEvent("views my gigs");
		}
	}

	public void onEvent(MyGigsPageSelectedEvent event) {
		// page 0 is the driving gigs page
		if (event.getPage() == 0) {
			onRefresh();
		}
	}

	/**
	 * Refreshes always start at page 1.
	 */
	private void loadMyGigs() {
		loadMyGigs(1);
	}

	private void loadMyGigs(int page) {
		mDataManager.loadMyDrivingGigs(page);
	}

	private void setupAdapter() {
		mAdapter = new NewMyGigsAdapter(this, NewMyGigsFragment.GigType.DRIVING);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void reloadAdapter() {
		// A null or empty cache shows the empty view, and the adapter keeps its old items out of
		// sight.
		if ((mDataManager.getMyDrivingGigs() == null) || mDataManager.getMyDrivingGigs().isEmpty()) {
			// No gigs here to show
			mRecyclerView.setVisibility(View.GONE);
			mNoResultsView.setVisibility(View.VISIBLE);
			return;
		}
		mRecyclerView.setVisibility(View.VISIBLE);
		mNoResultsView.setVisibility(View.GONE);
		mAdapter.refreshAdapter(mDataManager.getMyDrivingGigs());
	}

	private void showGigDetail(final GigSummary gigSummary) {
		Intent intent = null;
		// Saved summaries must be GigDetail instances for this cast, and a saved gig with no local
		// id leaves intent null, which ends in a toast.
		if (gigSummary.isSaved()) {
			final GigDetail detail = (GigDetail) gigSummary;
			if (detail.getLocalId() != null) {
				// we have that gig's detail saved in the local DB
				intent = CreateGigActivity.newIntent(getActivity(), detail.getLocalId());
			}
		} else {
			// gig detail wasn't saved locally
			intent = GigDetailActivity.newIntent(getActivity(), gigSummary.getId());
		}

		if (intent == null) {
			final String message = getString(R.string.unable_to_load_gig);
			toast(message);
			Log.d(TAG, message);
		} else {
			// The StartedBy extra is added to whichever activity is started.
			intent.putExtra("GigDetailActivity.StartedBy", 3);
			startActivity(intent);
		}
	}

	private void setRefreshingState(boolean refreshing) {
		mSwipeRefreshLayout.setRefreshing(refreshing);
	}

}
