package com.talrador.android.app.controller.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.TripsAdapter;
import com.talrador.android.app.data.adapter.TripsViewHolder;
import com.talrador.android.app.data.event.LoadTripsFailureEvent;
import com.talrador.android.app.data.event.LoadTripsSuccessEvent;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.event.PreferenceDeleteFailureEvent;
import com.talrador.android.app.data.event.PreferenceDeleteSuccessEvent;
import com.talrador.android.app.data.event.TripUpdatedFailureEvent;
import com.talrador.android.app.data.event.TripUpdatedSuccessEvent;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.view.LongerGigsNotificationsTripView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Allows user to setup longer routes (trips)
 */

public class LongerGigsNotificationFragment extends TalradorFragment
        implements TripsViewHolder.TripClickListener {

    @BindView(R.id.fragment_longer_gigs_notification_max_routes_text)
    protected TextView mMaxRoutesReachedTextView;
    /**
     * Recycler view.
     */
    @BindView(R.id.fragment_longer_gigs_notification_routes_recicler_view)
    protected RecyclerView mRecyclerView;

    /**
     * The home ward section header/section content of notify between gigs
     */
    @BindView(R.id.fragment_longer_gigs_notification_smart_home_gig_section)
    protected ViewGroup mHomeWardSection;

    /**
     * The homeward switch
     */
    @BindView(R.id.fragment_longer_gigs_notification_homeward_switch)
    protected Switch mHomewardSwitch;

    /**
     * The active gig section/section content of notify adding gig
     */
    @BindView(R.id.fragment_longer_gigs_notification_smart_active_gig_section)
    protected ViewGroup mActiveGigSection;

    /**
     * The driving switch of notify adding gig
     */
    @BindView(R.id.fragment_longer_gigs_notification_driving_switch)
    protected Switch mDrivingSwitch;

    /**
     * The new route button
     */
    @BindView(R.id.fragment_longer_gigs_notification_new_route_button)
    protected Button mNewRouteButton;

    /**
     * The smart alert section, useful to hide the whole thing
     */
    @BindView(R.id.fragment_longer_gigs_notification_smart_alerts_section)
    protected LinearLayout mSmartNotificationSection;

    /**
     * The list of saved trips.
     */
    private List<Trip> mSavedTrips;

    /**
     * The homeword trip.
     */
    private Trip mHomewardTrip;

    /**
     * Recycler adapter.
     */
    private LongerTripAdapter mAdapter;

    /**
     * Data manager.
     */
    @Inject
    protected DataManager mDataManager;

    /**
     * Name of the switch that we tried to active
     */
    private String mSwitchToTurnOn;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * @return A new instance of fragment {@link LongerGigsNotificationFragment}.
     */
    public static Fragment newInstance() {
        return new LongerGigsNotificationFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_longer_gigs_notification, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The dialog stays up until the LoadTripsSuccessEvent or LoadTripsFailureEvent handler
        // dismisses it.
        showProgressDialog(R.string.loading);
        mDataManager.loadTrips(); // Load the list of trips.

        // The success handler clears and appends to mAdapter, so the adapter must be set before a
        // load result is handled.
        setupAdapter();
        return rootView;
    }

    /**
     * Adapter, recycler view.
     */
    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LongerGigsNotificationFragment.LongerTripAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 is the notification settings screen opened by requestNotificationPermission.
        // Close the dialog the switch handler left showing, whether or not permission was granted.
        if (requestCode == 10) {
            dismissProgressDialog();
        }

        // mSwitchToTurnOn names the action that was blocked. "home" re-checks the homeward switch
        // and "active_gig" the driving switch. Any other non-empty value, such as "new_route",
        // retries the new route button. Re-checking a switch fires its listener again, which now
        // sees the permission.
        if (requestCode == 10 &&
                TalradorPermissionUtils.hasNotificationPermission(getActivity())) {
            // If we call this method when we are coming from the settings that means
            // user granted the permission, so let's set the switch to the value they tried
            if (TextUtils.isEmpty(mSwitchToTurnOn)) {
                return;
            }
            // Fire a check on the respective switch
            if (mSwitchToTurnOn.equals("home")) {
                mHomewardSwitch.setChecked(true);
            } else if (mSwitchToTurnOn.equals("active_gig")) {
                mDrivingSwitch.setChecked(true);
            } else {
                onNewRouteClicked();
            }
            // Without the permission, a return from the settings screen falls through to the
            // checks below.
            return;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            // TODO Show message.
            return;
        }

        // Request 1 is the add or edit route screen. The list is cleared here and refilled by the
        // LoadTripsSuccessEvent handler.
        if (requestCode == 1) {
            // Got request to add or edit the trip. Reload data
            // so we get the actual one.
            mDataManager.loadTrips();
            // Remove all data from the list.
            mAdapter.removeAllItems();
        }
    }

    /**
     * Called when user clicks on new route button.
     */
    @OnClick(R.id.fragment_longer_gigs_notification_new_route_button)
    protected void onNewRouteClicked() {
        // hasNotificationPermission opens the settings screen when it returns false. The button
        // action is remembered here and retried from onActivityResult.
        if (!hasNotificationPermission()) {
            mSwitchToTurnOn = "new_route";
            return;
        }
        startActivityForResult(LongerGigsRouteActivity.newIntent(getContext()), 1);
    }

    /**
     * Listener to switch on or off
     */
    private CompoundButton.OnCheckedChangeListener mSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The driving switch mirrors a server opt-out. Off means a PUSH ACTIVE_GIG_TRIP_ALERT
            // preference exists; on means none exists.
            switch (buttonView.getId()) {
                case R.id.fragment_longer_gigs_notification_homeward_switch:
                    showProgressDialog(R.string.please_wait);
                    // Unchecking the switch here re-enters this listener with isChecked false,
                    // which writes alert disabled to the homeward trip.
                    if (isChecked && !hasNotificationPermission()) {
                        mSwitchToTurnOn = mHomewardTrip.getCategory();
                        mHomewardSwitch.setChecked(false);
                        return;
                    }
                    mHomewardTrip.setAlertEnabled(isChecked);
                    mDataManager.updateTrip(mHomewardTrip);
                    break;
                case R.id.fragment_longer_gigs_notification_driving_switch:
                    showProgressDialog(R.string.please_wait);
                    NotificationPreference preferenceOnTheServer = mDataManager.getNotificationPreference(
                            new NotificationPreference(
                                    NotificationPreference.Type.PUSH,
                                    NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT));
                    // Permission is only asked for when there is an opt-out to delete. With none,
                    // the server state already matches the switch.
                    if (isChecked) {
                        // Switch on
                        if (preferenceOnTheServer != null) {
                            if (!hasNotificationPermission()) {
                                mSwitchToTurnOn = "active_gig";
                                // Unchecking re-enters this listener with isChecked false. The
                                // preference already exists, so nothing new is created.
                                mDrivingSwitch.setChecked(false);
                                return;
                            }
                            mDataManager.deleteNotificationPreference(preferenceOnTheServer.getId());
                        }
                    } else {
                        // Switch off
                        if (preferenceOnTheServer == null) {
                            // Creating the preference records the opt-out. If one already exists,
                            // nothing is sent.
                            mDataManager.createNotificationPreference(new NotificationPreference(
                                    NotificationPreference.Type.PUSH,
                                    NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Event bus handler.
     *
     * @param event Load trips result.
     */
    public void onEventMainThread(LoadTripsSuccessEvent event) {
        dismissProgressDialog();
        // mHomewardTrip may be null, and the homeward section is hidden then.
        mHomewardTrip = event.getHomeWardTrip();

        mSavedTrips = event.getTrips();
        // Only custom trips are listed. The homeward trip arrives separately on the event.
        if (mSavedTrips != null) {
            List<Trip> trips = new ArrayList<>();
            for (Trip trip : mSavedTrips) {
                if (trip.isCustomTrip()) {
                    trips.add(trip);
                }
            }

            mSavedTrips = trips;
        }

        mAdapter.removeAllItems();
        // A null event.getTrips() leaves mSavedTrips null, so this check guards the size call.
        if (event.getTrips() != null && mSavedTrips.size() > 0) {
            mAdapter.appendItems(mSavedTrips);
        }

        // canAddMoreTrips decides whether the button or the max routes text shows, never both.
        mNewRouteButton.setVisibility(mDataManager.canAddMoreTrips() ? View.VISIBLE : View.GONE);
        mMaxRoutesReachedTextView.setVisibility(mDataManager.canAddMoreTrips() ? View.GONE : View.VISIBLE);

        // Show the homeward section only when there is a homeward trip
        mHomeWardSection.setVisibility(mHomewardTrip != null ? View.VISIBLE : View.GONE);
        mActiveGigSection.setVisibility(View.VISIBLE);
        mDrivingSwitch.setOnCheckedChangeListener(null);
        mHomewardSwitch.setOnCheckedChangeListener(null);
        mHomewardSwitch.setChecked(mHomewardTrip != null && mHomewardTrip.isAlertEnabled());
        // The active gig switch is on unless an opt-out preference exists
        mDrivingSwitch.setChecked(!mDataManager.getNotificationPreferences().contains(
                new NotificationPreference(NotificationPreference.Type.PUSH,
                        NotificationPreference.Category.ACTIVE_GIG_TRIP_ALERT)));

        // Attach listeners after the initial state is set
        mDrivingSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
        mHomewardSwitch.setOnCheckedChangeListener(mSwitchCheckedChangeListener);
    }

    /**
     * Handle the trip update success case
     *
     * @param event the trip edition success event
     */
    public void onEvent(TripUpdatedSuccessEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handle the trip update failure case
     *
     * @param event the trip edition failure event
     */
    public void onEvent(TripUpdatedFailureEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handle the trips load failure
     *
     * @param event the trips load failure event
     */
    public void onEvent(LoadTripsFailureEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handle the success preference creation
     *
     * @param event the preference creation success event
     */
    public void onEvent(PreferenceCreateSuccessEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handle the preference creation failure
     *
     * @param event the preference creation failure event
     */
    public void onEvent(PreferenceCreateFailureEvent event) {
        //If the update failed we need to reload the trips so we get the correct result back
        mDataManager.loadTrips();
    }

    /**
     * Handle the preference deletion success case
     *
     * @param event the preference deletion success event
     */
    public void onEvent(PreferenceDeleteSuccessEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handle the preference deletion failure
     *
     * @param event the preference deletion failure event
     */
    public void onEvent(PreferenceDeleteFailureEvent event) {
        //If the update failed we need to reload the trips so we get the correct result back
        mDataManager.loadTrips();
    }

    /**
     * Long trip adapter.
     */
    public class LongerTripAdapter extends TripsAdapter {
        /**
         * Constructor.
         *
         * @param tripClickListener Click listener.
         */
        public LongerTripAdapter(TripsViewHolder.TripClickListener tripClickListener) {
            super(tripClickListener, null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public TripsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every row uses LongerGigsNotificationsTripView whatever the viewType, and row clicks
            // go to this fragment's onTripClick.
            LongerGigsNotificationsTripView tripItemView = new LongerGigsNotificationsTripView(
                    LongerGigsNotificationFragment.this.getContext(), null);
            return new TripsViewHolder(tripItemView, LongerGigsNotificationFragment.this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTripClick(Trip trip) {
        Intent intent = LongerGigsRouteActivity.newIntent(getContext());
        // Edit mode travels as extras on the same intent the new route button uses. The same
        // request code 1 makes the list reload on return.
        intent.putExtra("LongerGigsTripFragment.EditMode", true);
        intent.putExtra("LongerGigsTripFragment.EditMode.TripObject", trip);
        startActivityForResult(intent, 1);
    }

    /**
     * Check for the runtime notification permission
     *
     * @return true if it has permission from the user
     */
    private boolean hasNotificationPermission() {
        // When permission is missing, this opens the notification settings screen. Callers treat
        // false as a pending request and record what to retry in mSwitchToTurnOn.
        if (TalradorPermissionUtils.hasNotificationPermission(getActivity())) {
            return true;
        } else {
            requestNotificationPermission();
            return false;
        }
    }

    /**
     * Requests notification permission to the user
     */
    private void requestNotificationPermission() {
        // onActivityResult matches request code 10 to finish a pending switch or route action.
        startActivityForResult(TalradorPermissionUtils.getNotificationSettingsIntent(getActivity()),
                10);
    }
}
