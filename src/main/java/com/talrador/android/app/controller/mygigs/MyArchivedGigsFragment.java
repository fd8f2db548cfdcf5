/*
 * Shows the user's archived gigs as a paged list with pull-to-refresh, drawing from DataManager's
 * cached list and learning about loads through its onEvent methods. A refresh, or selecting page 2
 * of the my-gigs pager, requests page 1, and reaching the bottom of the scroll view requests the
 * next page. Each ARCHIVED success event records the page number and whether more exist, then
 * redraws from the cache. Tapping a gig requests its detail tagged with this class's name, and the
 * matching success event opens the right screen.
 */
package com.talrador.android.app.controller.mygigs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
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
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.GigViewHolder;
import com.talrador.android.app.data.adapter.NewMyGigsAdapter;
import com.talrador.android.app.data.event.ArchivedGigsLoadFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.MyGigsPageSelectedEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;

import javax.inject.Inject;

public class MyArchivedGigsFragment extends TalradorFragment implements SwipeRefreshLayout.OnRefreshListener, GigViewHolder.GigClickListener {

	@Inject
	protected DataManager mDataManager;

	@BindView(R.id.view_no_gigs_found_textview)
	protected TextView mNoGigsFoundTextView;

	@BindView(R.id.fragment_my_archived_gigs_no_results_view)
	protected View mNoResultsView;

	@BindView(R.id.my_archived_gigs_swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.my_archived_gigs_recyclerview)
	protected RecyclerView mRecyclerView;

	@BindView(R.id.my_archived_gigs_nestedscrollview)
	protected NestedScrollView mNestedScrollView;

	@BindView(R.id.fragment_my_archived_gigs_footer_textview)
	protected TextView mFooterTextView;

	/**
	 * Both paging fields change only on a success event, so until the first one
	 * mHasMoreArchivedGigs is false and scrolling to the bottom loads nothing.
	 */
	private boolean mHasMoreArchivedGigs;
	private int mPageNumber;


	private NewMyGigsAdapter mAdapter;

	public static Fragment newInstance() {
		MyArchivedGigsFragment fragment = new MyArchivedGigsFragment();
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
		View v = inflater.inflate(R.layout.fragment_my_archived_gigs, container, false);
		mUnbinder = ButterKnife.bind(this, v);

		mNoGigsFoundTextView.setText(R.string.my_archived_gigs_empty_message);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
		// With nested scrolling off, the RecyclerView does not pass scrolls to its parent, and
		// end-of-list paging is detected on the NestedScrollView instead.
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
		mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) -> {
			// canScrollVertically(1) returning false means the bottom edge is reached, and the
			// isRefreshing check stops a second request while one is running. Example: after page
			// 2 arrives with more gigs, reaching the bottom requests page 3.
			if (!mNestedScrollView.canScrollVertically(1)) {
				if (!mSwipeRefreshLayout.isRefreshing()) {
					if (mHasMoreArchivedGigs) {
						setRefreshingState(true);

						int next = mPageNumber + 1;
						mDataManager.loadArchivedGigs(next);
						Log.d(TAG, "Loading page " + next);
					}
				}
			}
		});
		setupAdapter();

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from cached data only and makes no load request.
		reloadAdapter();
	}

	@Override
	public void onRefresh() {
		// Without a session token there is nothing to load, so the empty view is shown and the
		// spinner is stopped.
		if (!mDataManager.isSessionTokenPresent()) {
			mRecyclerView.setVisibility(View.GONE);
			mFooterTextView.setVisibility(View.GONE);
			mNoResultsView.setVisibility(View.VISIBLE);
			setRefreshingState(false);
			return;
		}

		setRefreshingState(true);

		// A refresh always restarts at page 1, and mPageNumber is updated only when the success
		// event arrives.
		mDataManager.loadArchivedGigs(1);
	}

	@Override
	public void onGigClick(final GigSummary gigSummary) {
		// The class's simple name is passed as the target so the LoadGigDetailSuccessEvent handler
		// below can recognise the reply meant for it.
		mDataManager.loadGigDetail(gigSummary.getId(), this.getClass().getSimpleName());
	}

	public void onEvent(LoadGigDetailSuccessEvent event) {
		// Events with a null or different target are ignored, and the gig is looked up again in
		// DataManager by id instead of being taken from the click.
		if (event.getTargetClassName() != null && event.getTargetClassName().equals(this.getClass().getSimpleName())) {
			showGigDetail(mDataManager.getGigSummary(event.getGigId()));
		}
	}

	public void onEvent(MyGigsPageSelectedEvent event) {
		// page 2 is the archived gigs page
		if (event.getPage() == 2) {
			onRefresh();
		}
	}

	public void onEvent(LoadGigsSuccessEvent event) {
		if (event.getGigType() == NewMyGigsFragment.GigType.ARCHIVED) {
			// Results for other gig types are ignored and leave this page state alone.
			setRefreshingState(false);
			mPageNumber = event.getPageNumber();
			mHasMoreArchivedGigs = event.hasMoreGigs();
			reloadAdapter();
		}
	}

	public void onEvent(ArchivedGigsLoadFailureEvent event) {
		// Page state is kept, so a later scroll to the bottom can request the same next page
		// again.
		setRefreshingState(false);
		toast(R.string.unable_to_load_gig);
	}

	private void setupAdapter() {
		mAdapter = new NewMyGigsAdapter(this, NewMyGigsFragment.GigType.ARCHIVED);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void reloadAdapter() {
		// A null or empty cache hides both the list and the footer, and the adapter keeps its
		// previous items out of sight.
		if ((mDataManager.getArchivedGigs() == null) || mDataManager.getArchivedGigs().isEmpty()) {
			// No gigs here to show
			mRecyclerView.setVisibility(View.GONE);
			mFooterTextView.setVisibility(View.GONE);
			mNoResultsView.setVisibility(View.VISIBLE);
			return;
		}

		mRecyclerView.setVisibility(View.VISIBLE);
		mFooterTextView.setVisibility(View.VISIBLE);
		mNoResultsView.setVisibility(View.GONE);
		mAdapter.refreshAdapter(mDataManager.getArchivedGigs());
	}

	private void showGigDetail(final GigSummary gigSummary) {
		Intent intent = null;
		// Saved summaries must be GigDetail instances for this cast, and a saved gig without a
		// local id leaves intent null.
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

		// A null intent can only come from a saved gig with no local id, so an error toast
		// replaces navigation.
		if (intent == null) {
			final String message = getString(R.string.unable_to_load_gig);
			toast(message);
			Log.d(TAG, message);
		} else {
			startActivity(intent);
		}
	}

	private void setRefreshingState(boolean refreshing) {
		mSwipeRefreshLayout.setRefreshing(refreshing);
	}
}
