/*
 * Shows the signed-in user's notification feed as a paged list with pull-to-refresh. Each load
 * goes through DataManager, and the results come back as events to the onEvent methods. Those
 * methods update mPageNumber, mHasMoreFeed and the adapter. A scroll near the end asks for
 * mPageNumber + 1, while pull-to-refresh and refresh requests reload page 1. The swipe layout's
 * refreshing flag also works as the in-flight guard for paging. Tapping an item loads a gig before
 * opening it, opens badges, or switches tabs through mCallback, which is the host activity.
 */
package com.talrador.android.app.controller.home.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.FullWidthLinearLayoutManager;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.TabChangeListener;
import com.talrador.android.app.controller.profile.badges.BadgeListActivity;
import com.talrador.android.app.controller.registration.TermsAndConditionsActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.ActivityFeedAdapter;
import com.talrador.android.app.data.adapter.ActivityFeedViewHolder;
import com.talrador.android.app.data.adapter.ScrollThresholdDetector;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.ActivityFeedFailureEvent;
import com.talrador.android.app.data.event.ActivityFeedSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadGigSummaryFailureEvent;
import com.talrador.android.app.data.event.LoadGigSummarySuccessEvent;
import com.talrador.android.app.data.event.analytics.findgigs.SendSomethingAnalyticEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Notification;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.DividerItemDecoration;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment that allows users to view their personal feed activity and stats.
 */
@SuppressWarnings("WeakerAccess")
public class ActivityFeedFragment extends TalradorFragment
    implements SwipeRefreshLayout.OnRefreshListener, ActivityFeedViewHolder.FeedClickListener {

    /**
     * Created on the first page-1 result. Later pages are appended to it, so it must exist before
     * any page above 1 arrives.
     */
    private ActivityFeedAdapter mAdapter;
    /**
     * Host activity, set in onAttach and dropped in onDetach. Tab switches from clicks and events
     * go through it.
     */
    TabChangeListener mCallback;
    /**
     * Last page that returned items. It starts at 0 and changes only on a non-empty success.
     */
    private int mPageNumber;
    /**
     * Starts false, so scroll paging does nothing until a successful load reports that more feed
     * exists.
     */
    private boolean mHasMoreFeed;

    @BindView(R.id.fragment_activity_feed_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_activity_feed_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_activity_feed_empty_linearlayout)
    protected RelativeLayout mEmptyView;

    @Inject
    protected DataManager mDataManager;

    public ActivityFeedFragment() {
        // Required empty public constructor
    }

    public static ActivityFeedFragment newInstance() {
        return new ActivityFeedFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // The host activity must implement TabChangeListener. If it does not, attaching fails
            // right away instead of later, when a tab switch is first requested.
            mCallback = (TabChangeListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement TabChangeListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_activity_feed, container, false);
        // mUnbinder is declared in TalradorFragment. The bound views are available only after this
        // call, so all setup below must follow it.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Setup the RecyclerView.
        mRecyclerView.setLayoutManager(new FullWidthLinearLayoutManager(getActivity()));
        // The divider is added only if the drawable resolves, so a null result just leaves the
        // list without dividers.
        final Drawable dividerDrawable = TalradorImageUtils.getDrawable(getActivity(), R.drawable.list_item_divider_medium_light);
        if (dividerDrawable != null) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    dividerDrawable, DividerItemDecoration.Orientation.VERTICAL));
        }

        // Setup scroll listener for endless paging.
        ScrollThresholdDetector detector = new ScrollThresholdDetector(
                3,
                () -> {
                    // A load in progress, from a scroll or a pull, blocks new page requests. So
                    // does a known end of the feed. Without the guard, each scroll event past the
                    // threshold would request the same page again.
                    if (mSwipeRefreshLayout.isRefreshing() || !mHasMoreFeed) {
                        return;
                    }

                    // The flag is raised before the request so the guard above catches the scroll
                    // events that follow. The success and failure handlers lower it.
                    mSwipeRefreshLayout.setRefreshing(true);
                    // mPageNumber only moves when a success arrives. Example: after page 2 has
                    // loaded, this asks for 3, and any retries ask for 3 until it arrives.
                    final int nextPage = mPageNumber + 1;
                    mDataManager.loadActivityFeed(nextPage);
                    Log.d(TAG, "Loading page " + nextPage);
                });
        mRecyclerView.addOnScrollListener(detector);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        // Load the activity feed.
        if (mDataManager.isLoggedIn()) {
            // Logged-out users get no initial load, and the list stays empty.
            getActivityFeed();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        // Host reference is dropped on detach so the fragment does not hold the activity.
        mCallback = null;
        super.onDetach();
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // Refresh the activity feed.
        if (mDataManager.isLoggedIn()) {
            // Same login check as the first load, reloading from page 1.
            getActivityFeed();
        }
    }

    @Override
    public void onFeedClicked(Notification notification) {
        // Identify if the notification relates to a gig, a badge, or user (ratings etc...).
        final int gigId = notification.getGigId();
        final int badgeId = notification.getBadgeId();
        // An ID of 0 means the notification has no gig or badge. The gig check wins when both are
        // set. With neither, the user is sent to the profile tab.
        if (gigId != 0) {
            final GigSummary gig = mDataManager.getGigSummary(gigId);
            // If no summary is cached, the summary is loaded first, and its success event then
            // requests the detail. Otherwise the detail is requested directly. Both paths show the
            // same dialog.
            if (gig == null) {
                showProgressDialog(R.string.please_wait);
                // Load the gig summary.
                mDataManager.loadGigSummary(gigId);
            } else {
                // Load the gig details.
                mDataManager.loadGigDetail(gigId, this.getClass().getSimpleName());
                showProgressDialog(R.string.please_wait);
            }
        } else if (badgeId != 0) {
            // Open the badge list activity.
            startActivity(BadgeListActivity.newIntent(
                getContext(), mDataManager.getCurrentProfileId()));
        } else {
            mCallback.onTabSelect(HomeActivity.TabType.PROFILE.getPosition());
        }
    }

    // region Event Handling

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    public void onEvent(ActivityFeedSuccessEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty result stops scroll paging and leaves mPageNumber as it was. Only an empty
        // page 1 shows the empty view.
        if (event.getNotifications().isEmpty()) {
            mHasMoreFeed = false;
            if (event.getPageNumber() <= 1) {
                setupEmptyView(true);
            }
        } else {
            // Page number and the more-feed flag are stored only for non-empty pages. An empty
            // page therefore leaves mPageNumber where it was.
            mPageNumber = event.getPageNumber();
            mHasMoreFeed = event.hasMoreFeed();

            final List<Notification> notifications = event.getNotifications();
            // Remove notifications with a null message.
            for (Iterator<Notification> it = notifications.iterator(); it.hasNext();) {
                if (it.next().getMessage() == null) {
                    it.remove();
                }
            }

            // Page 1 replaces the list, by building a new adapter or refreshing the existing one.
            // Higher pages append to it. Example: a pull refresh after three pages resets the list
            // to page 1.
            if (mPageNumber == 1) {
                setupAdapter(event.getNotifications());
            } else {
                mAdapter.appendItems(notifications);
            }

            mRecyclerView.setVisibility(View.VISIBLE);
            setupEmptyView(false);
        }
    }

    public void onEvent(ActivityFeedFailureEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A 404 failure ends the spinner silently. Any other status code also shows a toast.
        if (event.getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND) {
            toast(R.string.unable_to_load_activity);
        }
    }

    public void onEvent(LoadGigSummarySuccessEvent event) {
        // The detail is requested only while the fragment is visible. The progress dialog shown at
        // tap time is not dismissed here.
        if (mIsFragmentVisibleNow) {
            // Load the gig details.
            mDataManager.loadGigDetail(event.getGigId(), this.getClass().getSimpleName());
        }
    }

    public void onEvent(LoadGigSummaryFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.unable_to_load_gig);
    }

    public void onEvent(LoadGigDetailSuccessEvent event) {
        // The dialog is dismissed before the target check, so it closes for any detail success,
        // including those requested by other screens.
        dismissProgressDialog();
        if (event.getTargetClassName() == null
                || !event.getTargetClassName().equals(this.getClass().getSimpleName())) {
            return;
        }

        final GigDetail gig = mDataManager.getGigDetail(event.getGigId());
        final int me = mDataManager.getCurrentProfileId();
        // There are three outcomes. An available gig that is not canceled opens its detail screen,
        // and a canceled gig switches to the map tab. A missing gig, or one that is not available
        // to the current profile, shows a toast.
        if (gig != null && gig.isGigAvailable(me)
                && gig.getStatus() != GigSummary.Status.CANCELED) {
            startActivity(GigDetailActivity.newIntent(getActivity(), event.getGigId()));
        } else if (gig != null && gig.getStatus() == GigSummary.Status.CANCELED) {
            mCallback.onTabSelect(HomeActivity.TabType.MAP.getPosition());
        } else {
            toast(R.string.gig_no_longer_available);
        }
    }

    public void onEvent(LoadGigDetailFailureEvent event) {
        dismissProgressDialog();
        toast(R.string.unable_to_load_gig);
    }

    public void onEvent(LoadCurrentProfileSuccessEvent event) {
        // The terms-of-service check runs only while the fragment is visible, so a hidden tab does
        // not start the activity.
        if (!mIsFragmentVisibleNow) {
            // Ignore this event if the fragment is not visible.
            return;
        }

        final Profile currentProfile = mDataManager.getCurrentProfile();
        if (currentProfile != null) {
            if (currentProfile.isTosUpdateRequired()) {
                startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
            }
        }
    }
    // endregion

    // region Click Handling

    @OnClick(R.id.fragment_activity_feed_send_something_button)
    void onSendSomethingClick() {
        final Profile currentProfile = mDataManager.getCurrentProfile();
        final Intent intent;
        // Both branches build the same intent. The SendSomethingAnalyticEvent is posted only when
        // a current profile exists.
        if (currentProfile == null) {
            intent = CreateGigActivity.newIntent(getActivity());
        } else {
            EventHelper.postEvent(new SendSomethingAnalyticEvent());
            intent = CreateGigActivity.newIntent(getActivity());
        }
        // This analytics event is sent whether or not a profile exists, tagged with the
        // empty-state source.
        mMixpanelManager.send(new EventBuilder.Builder("send something")
                .addProp("source", "activity empty state")
                .build());
        startActivity(intent);
    }

    @OnClick(R.id.fragment_activity_feed_browse_gigs_button)
    void onBrowseGigsClick() {
        // Select the map tab!
        mCallback.onTabSelect(HomeActivity.TabType.MAP.getPosition());
    }
    // endregion

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1, even when a page load is already in flight.
        getActivityFeed();
    }

    private void getActivityFeed() {
        // Raising the refreshing flag here also blocks scroll paging until the page-1 result or
        // failure event arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mDataManager.loadActivityFeed(1);
    }

    private void setupEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setupAdapter(List<Notification> notifications) {
        // A new adapter is needed whenever the RecyclerView has none, such as after the view is
        // recreated. Otherwise the existing adapter is refreshed in place.
        if (mRecyclerView.getAdapter() == null) {
            mAdapter = new ActivityFeedAdapter(notifications, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.refreshList(notifications);
        }
    }
}
