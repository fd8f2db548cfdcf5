/*
 * Lets the user pick a route start and destination, lists saved and recent routes, and switches
 * route alerts on or off. Picker results come back through onActivityResult. The three
 * confirmation dialogs also report there, each under its own target-fragment request code. Once
 * both ends are set, searchGigsInRadius either rejects a route under 50 miles or opens the map
 * screen. Trip changes go through DataManager and come back as EventBus onEvent calls: a
 * successful save or update reloads the trips, and the load result rebuilds the list from custom
 * trips plus local history. The progress dialog shown before a DataManager call is dismissed when
 * the resulting load or failure event arrives.
 */
package com.talrador.android.app.controller.trip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.maps.android.SphericalUtil;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.NoScrollLinearLayoutManager;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.controller.notification.LongerGigsNotificationActivity;
import com.talrador.android.app.controller.notification.NotificationActivity;
import com.talrador.android.app.controller.unregistered.UnregisteredUserPromptActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.adapter.TripsAdapter;
import com.talrador.android.app.data.adapter.TripsViewHolder;
import com.talrador.android.app.data.event.LoadTripsFailureEvent;
import com.talrador.android.app.data.event.LoadTripsSuccessEvent;
import com.talrador.android.app.data.event.SaveTripSuccessEvent;
import com.talrador.android.app.data.event.TripUpdatedFailureEvent;
import com.talrador.android.app.data.event.TripUpdatedSuccessEvent;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.TripCardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TripFragment extends TalradorFragment
        implements TripsViewHolder.TripClickListener, TripCardView.TripNotificationClickListener {

    ////////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////

    private static final int LOCATION_REQUEST_CODE_ORIGIN = 1;
    /**
     * The codes must be distinct because activity results and dialog results all arrive in the one
     * onActivityResult, where only this code tells them apart.
     */
    private static final int LOCATION_REQUEST_CODE_DESTINATION = 2;
    private static final int TURN_OFF_NOTIFICATION_REQUEST_CODE = 3;
    private static final int SHORT_TRIP_DIALOG_REQUEST_CODE = 4;
    private static final int GO_TO_LONGER_GIGS_NOTIFICATION_SETTINGS_REQUEST_CODE = 5;
    private static final int GO_TO_NOTIFICATION_PERMISSION_SETTINGS_REQUEST_CODE = 6;

    /**
     * 50 miles × 1609.344 m per mile = 80467.2 m; isShortTrip compares the straight-line distance
     * in meters against it.
     */
    private static final double METERS_IN_50_MILES = 80467.2;

    ////////////////////////////////////////////////////////////////////////////////
    // Type Fields
    //////////////

    private List<Trip> mTrips;
    private TripsAdapter mAdapter;
    /**
     * Set from the origin picker's result; searchGigsInRadius needs both this and
     * mDeliveryLocation to be non-null.
     */
    private NamedLocation mPickupLocation;
    /**
     * Set from the destination picker's result. It is reset to null when the route is rejected as
     * too short, so the user must pick a new destination.
     */
    private NamedLocation mDeliveryLocation;

    /**
     * Holds the trip whose alert the user asked to turn off until the confirmation dialog's result
     * reaches onActivityResult. It is cleared once the update is sent.
     */
    private Trip mTripToPatch;

    @Inject
    protected DataManager mDataManager;

    ////////////////////////////////////////////////////////////////////////////////
    // Unretained View References
    /////////////////////////////

    @BindView(R.id.fragment_trip_origin_textview)
    protected TextView mOriginTextView;

    @BindView(R.id.fragment_trip_destination_textview)
    protected TextView mDestinationTextView;

    @BindView(R.id.fragment_trip_empty_linearlayout)
    protected LinearLayout mTripEmptyLinearLayout;

    @BindView(R.id.fragment_trip_recent_routes_linearlayout)
    protected LinearLayout mRecentRoutesLinearLayout;

    @BindView(R.id.fragment_trip_manage_notification_button)
    protected Button mManageNotificationButton;

    @BindView(R.id.fragment_trip_recent_routes_recyclerview)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.fragment_trip_root)
    protected RelativeLayout mRoot;

    ////////////////////////////////////////////////////////////////////////////////
    // Public Static
    ////////////////

    public static TripFragment newInstance() {
        return new TripFragment();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Fragment
    ///////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the submit action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, because it reads mRecyclerView and only the binding sets
        // that field.
        setupAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Trips load only for a signed-in session, and the load repeats on every resume, so
        // returning from another screen refreshes the list. The LoadTrips success or failure
        // handler dismisses the dialog.
        if (mDataManager.isSessionTokenPresent()) {
            // Load trips
            // -----------
            showProgressDialog(R.string.please_wait);
            mDataManager.loadTrips();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_trip, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Does nothing until both route ends have been picked; see searchGigsInRadius.
            case R.id.fragment_trip_submit_button:
                // Search for gigs in radius:
                searchGigsInRadius();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Negative button of the trip too short dialog
        // ----------------------------------------------
        if (requestCode == SHORT_TRIP_DIALOG_REQUEST_CODE &&
                resultCode == DialogInterface.BUTTON_NEGATIVE) {
            // This test comes before the RESULT_OK test because a negative button result is
            // DialogInterface.BUTTON_NEGATIVE (-2), not RESULT_OK (-1), and would otherwise be
            // dropped. Signed-out users get the sign-up prompt instead of the notification screen.
            if (!mDataManager.isSessionTokenPresent()) {
                startActivity(UnregisteredUserPromptActivity.newIntent(getActivity(), 2));
            } else {
                startActivity(NotificationActivity.newIntent(getActivity()));
            }
            return;
        }

        // From here on only OK results are handled; cancelled pickers and dismissed dialogs stop
        // here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The trip-limit dialog's OK result leads to the screen for managing enabled routes.
        if (requestCode == GO_TO_LONGER_GIGS_NOTIFICATION_SETTINGS_REQUEST_CODE) {
            startActivity(LongerGigsNotificationActivity.newIntent(getActivity()));
            return;
        }

        // Flow from turn off confirmation dialog
        // ---------------------------------------
        if (requestCode == TURN_OFF_NOTIFICATION_REQUEST_CODE) {
            // Guards against a confirmation arriving with no stored trip, for example after the
            // fragment was recreated and the field lost its value.
            if (mTripToPatch == null) {
                return;
            }
            mTripToPatch.setAlertEnabled(false);
            mDataManager.updateTrip(mTripToPatch);
            showProgressDialog(R.string.please_wait);
            // Cleared so a later confirmation cannot patch the same trip again; the reload after
            // TripUpdatedSuccessEvent refreshes the list.
            mTripToPatch = null;
            return;
        }

        // Flow from location picker activity
        // ------------------------------------
        NamedLocation location = (NamedLocation) data.getExtras().get(
                "LocationPickerFragment.Location");

        if (location == null) {
            return;
        }

        // Picking the origin only records it, while picking the destination also starts the
        // search. If the origin is picked last, the submit menu action is needed to search.
        switch (requestCode) {
            case LOCATION_REQUEST_CODE_ORIGIN:
                mPickupLocation = location;
                mOriginTextView.setText(location.getCityStateZip());
                mOriginTextView.setTextColor(
                        TalradorResourceUtils.getColor(getActivity(), R.color.cool));
                break;
            case LOCATION_REQUEST_CODE_DESTINATION:
                mDeliveryLocation = location;
                mDestinationTextView.setText(location.getCityStateZip());
                mDestinationTextView.setTextColor(
                        TalradorResourceUtils.getColor(getActivity(), R.color.cool));
                searchGigsInRadius();
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // TripsViewHolder.TripClickListener
    ////////////////////////////////////////

    @Override
    public void onTripClick(Trip trip) {
        // Opens the chosen route on the map and finishes the host activity, so this screen is not
        // left beneath the map.
        startActivity(TripMapActivity.newIntent(getActivity(), trip));
        getActivity().overridePendingTransition(R.anim.com_mixpanel_android_fade_in,
                R.anim.com_mixpanel_android_fade_out);
        getActivity().finish();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // TripCardView.TripNotificationClickListener
    /////////////////////////////////////////////

    @Override
    public void onTripNotificationClick(Trip trip) {
        // For signed-out users the trip is handed to DataManager before the sign-up prompt opens.
        if (!mDataManager.isSessionTokenPresent()) {
            mDataManager.setDestinationTrip(trip);
            startActivity(UnregisteredUserPromptActivity.newIntent(getActivity(), 8));
            return;
        }

        // Without notification permission the settings screen opens and the click does nothing
        // else; the user must tap again after granting it.
        if (!TalradorPermissionUtils.hasNotificationPermission(getContext())) {
            requestNotificationPermission();
            return;
        }

        // A trip without an id exists only in local history. Enabling its alert saves it through
        // DataManager and removes it from the history, so the next load does not add it from
        // history again. If the enabled-trip limit is reached, the limit dialog appears instead.
        if (trip.getId() == null) {
            if (mDataManager.canAddMoreTrips()) {
                trip.setAlertEnabled(true);
                mDataManager.saveTrip(trip);
                mDataManager.deleteTripHistory(trip);
                showProgressDialog(R.string.please_wait);
            } else {
                showReachTripLimitDialog();
            }
            return;
        }

        // Turning an alert off asks for confirmation first. The trip is stored in mTripToPatch and
        // is patched in onActivityResult only if the user confirms.
        if (trip.isAlertEnabled()) {
            showTurnOffNotificationDialog();
            mTripToPatch = trip;
            return;
        }

        // Here the alert is off, so the toggle below turns it on, but only while canAddMoreTrips
        // allows another enabled trip.
        if (mDataManager.canAddMoreTrips()) {
            trip.setAlertEnabled(!trip.isAlertEnabled());
            mDataManager.updateTrip(trip);
            showProgressDialog(R.string.please_wait);
        } else {
            showReachTripLimitDialog();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // OnClick
    //////////

    @OnClick(R.id.fragment_trip_origin_textview)
    protected void onOriginClick() {
        // Origin and destination pickers use the same location type and title extra key; only the
        // request code separates their results in onActivityResult.
        Intent intent = LocationPickerActivity.newIntent(
                getActivity(), LocationType.PICKUP, true);
        intent.putExtra("LocationPickerFragment.ActionBarTitle",
                R.string.route_start);
        startActivityForResult(intent, LOCATION_REQUEST_CODE_ORIGIN);
    }

    @OnClick(R.id.fragment_trip_destination_textview)
    protected void onDestinationClick() {
        Intent intent = LocationPickerActivity.newIntent(
                getActivity(), LocationType.PICKUP, true);
        intent.putExtra("LocationPickerFragment.ActionBarTitle",
                R.string.route_destination);
        startActivityForResult(intent, LOCATION_REQUEST_CODE_DESTINATION);
    }

    @OnClick(R.id.fragment_trip_manage_notification_button)
    protected void onManageNotificationClick() {
        startActivity(LongerGigsNotificationActivity.newIntent(getContext()));
    }

    ////////////////////////////////////////////////////////////////////////////////
    // EventBus Subscribers
    ///////////////////////

    public void onEvent(LoadTripsSuccessEvent event) {
        dismissProgressDialog();

        mTrips = event.getTrips();
        List<Trip> tripHistory = mDataManager.getTripHistory();

        // The empty state shows only when the server list and the local history are both empty or
        // null; a non-empty history alone is enough to show the list.
        if ((mTrips == null || mTrips.isEmpty()) && (tripHistory == null || tripHistory.isEmpty())) {
            mTripEmptyLinearLayout.setVisibility(View.VISIBLE);
            mRecentRoutesLinearLayout.setVisibility(View.GONE);
            mManageNotificationButton.setVisibility(View.GONE);
        } else {
            mTripEmptyLinearLayout.setVisibility(View.GONE);
            mRecentRoutesLinearLayout.setVisibility(View.VISIBLE);
            mManageNotificationButton.setVisibility(View.VISIBLE);

            // Clears the adapter before appending, so repeated loads from onResume and after saves
            // do not duplicate rows.
            mAdapter.removeAllItems();

            if (mTrips == null) {
                mTrips = new ArrayList<>();
            }

            // Non-custom trips are collected first and removed afterwards, because removing inside
            // the for-each would throw ConcurrentModificationException. The removal changes the
            // event's own list in place. Example: server list [A custom, B not custom] with
            // history [H] becomes [A], then [H, A].
            List<Trip> removedAutoGenTrips = new ArrayList<>();
            for (Trip trip : mTrips) {
                if (!trip.isCustomTrip()) {
                    removedAutoGenTrips.add(trip);
                }
            }
            mTrips.removeAll(removedAutoGenTrips);

            if (tripHistory != null && !tripHistory.isEmpty()) {
                // History trips go in front of the custom trips, and mTrips keeps this merged list
                // for searchGigsInRadius to match against.
                mTrips.addAll(0, tripHistory);
            }

            mAdapter.appendItems(mTrips);
        }
    }

    /**
     * Dismisses the load's progress dialog and falls back to the empty state.
     */
    public void onEvent(LoadTripsFailureEvent event) {
        // TODO: How to handle?
        dismissProgressDialog();

        mTripEmptyLinearLayout.setVisibility(View.VISIBLE);
        mRecentRoutesLinearLayout.setVisibility(View.GONE);
    }

    public void onEvent(SaveTripSuccessEvent event) {
        // The reload refreshes the list, and the load success handler then dismisses the progress
        // dialog shown when the save started.
        mDataManager.loadTrips();

        // The snackbar confirms an enabled alert only for trips whose category is exactly
        // "custom".
        if (event.getTrip().isAlertEnabled() && event.getTrip().getCategory().equals("custom")) {
            showSnackBar(R.string.alert_enabled_message, mRoot);
        }
    }

    public void onEvent(TripUpdatedSuccessEvent event) {
        // Same as the save path: reload, and the load handler dismisses the progress dialog.
        mDataManager.loadTrips();

        if (event.getTrip().isAlertEnabled() && event.getTrip().getCategory().equals("custom")) {
            showSnackBar(R.string.alert_enabled_message, mRoot);
        }
    }

    public void onEvent(TripUpdatedFailureEvent event) {
        // Dismisses the progress dialog shown when the update started.
        dismissProgressDialog();
        toast(R.string.error_generic);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Private
    //////////

    private void searchGigsInRadius() {
        // Called both from the submit action and after a destination pick; does nothing until both
        // ends are set.
        if (mPickupLocation == null || mDeliveryLocation == null) {
            return;
        }

        // A short route clears only the destination, keeping the origin, and restores the
        // destination hint text and primary color.
        if (isShortTrip(mPickupLocation, mDeliveryLocation)) {
            showTripTooShortDialog();
            mDeliveryLocation = null;
            mDestinationTextView.setText(R.string.enter_your_destination);
            mDestinationTextView.setTextColor(
                    TalradorResourceUtils.getColor(getActivity(), R.color.primary));
            return;
        }

        // Reuses a loaded trip for the same route, so its id and alert state carry over to the
        // map. With no break, the last match in mTrips wins. Example: if a history copy H and a
        // saved trip S both match, H comes first after the merge, so S is used.
        Trip tempTrip = null;
        if (mTrips != null && !mTrips.isEmpty()) {
            for (Trip trip : mTrips) {
                if (trip.isSameTrip(mPickupLocation, mDeliveryLocation)) {
                    tempTrip = trip;
                }
            }
        }

        if (tempTrip == null) {
            tempTrip = new Trip(mPickupLocation.toTripLocation(),
                    mDeliveryLocation.toTripLocation(), false);
        }

        // A route without an id is recorded in local history, which is how it shows up as a recent
        // route on the next load.
        if (tempTrip.getId() == null) {
            mDataManager.saveTripHistory(tempTrip);
        }

        // Like onTripClick, this opens the map with a fade and finishes the host activity.
        startActivity(TripMapActivity.newIntent(getActivity(), tempTrip));
        getActivity().overridePendingTransition(R.anim.com_mixpanel_android_fade_in,
                R.anim.com_mixpanel_android_fade_out);
        getActivity().finish();
    }

    private boolean isShortTrip(NamedLocation start, NamedLocation end) {
        // computeDistanceBetween returns the great-circle distance in meters, so a 60 km route
        // (60000 < 80467.2) counts as short, while a 100 km route does not.
        return SphericalUtil.computeDistanceBetween(start.toLatLng(), end.toLatLng())
                < METERS_IN_50_MILES;
    }

    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new NoScrollLinearLayoutManager(getActivity()));
        // The fragment serves as both the trip click listener and the notification click listener.
        mAdapter = new TripsAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showReachTripLimitDialog() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setMessageResId(R.string.max_enabled_trips_reached)
                .setPositiveButtonResId(R.string.manage_routes)
                .setNegativeButtonResId(R.string.cancel)
                .build();
        // Because this fragment is the dialog's target, the dialog's result returns through
        // onActivityResult with this request code.
        dialogFragment.setTargetFragment(this, GO_TO_LONGER_GIGS_NOTIFICATION_SETTINGS_REQUEST_CODE);
        dialogFragment.show(getFragmentManager(), "TripFragment.ReachTripLimitDialog");
    }

    private void showTurnOffNotificationDialog() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.trip_turn_off_notification_dialog_title)
                .setMessageResId(R.string.trip_turn_off_notification_dialog_message)
                .setPositiveButtonResId(R.string.turn_off)
                .setNegativeButtonResId(R.string.cancel)
                .build();
        // An OK result from this dialog makes onActivityResult send the mTripToPatch update.
        dialogFragment.setTargetFragment(this, TURN_OFF_NOTIFICATION_REQUEST_CODE);
        dialogFragment.show(getFragmentManager(), "TripFragment.TurnOffNotificationDialog");
    }

    private void showTripTooShortDialog() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.trip_too_short_dialog_title)
                .setMessageResId(R.string.trip_too_short_dialog_message)
                .setPositiveButtonResId(R.string.ok)
                .setNegativeButtonResId(R.string.local_alerts)
                .build();
        // OK only closes the dialog; the negative (local alerts) button is handled at the top of
        // onActivityResult.
        dialogFragment.setTargetFragment(this, SHORT_TRIP_DIALOG_REQUEST_CODE);
        dialogFragment.show(getFragmentManager(), "TripFragment.TripTooShortDialog");
    }

    private void requestNotificationPermission() {
        Intent intent = TalradorPermissionUtils.getNotificationSettingsIntent(getActivity());
        startActivityForResult(intent, GO_TO_NOTIFICATION_PERMISSION_SETTINGS_REQUEST_CODE);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // TalradorFragment Overrides
    ///////////////////////////

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }
}
