package com.talrador.android.app.controller.registration.driveronboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.controller.registration.RegistrationWizardFragment;
import com.talrador.android.app.data.adapter.TripsAdapter;
import com.talrador.android.app.data.adapter.TripsViewHolder;
import com.talrador.android.app.data.event.ReverseGeocodeFailureEvent;
import com.talrador.android.app.data.event.ReverseGeocodeSuccessEvent;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.model.TripLocation;
import com.talrador.android.app.data.model.geocoding.GeocodingResult;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.view.DriverOnboardLongerTripView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lets the driver onboard to receive alerts for gigs along longer routes. Each route
 * (origin and destination, at least 50 miles apart) is handed to the host as a trip alert. A listed
 * route can be changed by tapping its origin or destination.
 */
public class LongerGigsFragment extends RegistrationWizardFragment
        implements TripsViewHolder.OriginDestinationClickListener {

    // UI, bound by LongerGigsFragment_ViewBinding
    protected ScrollView mScrollView;
    protected LinearLayout mAddTripContainer;
    protected RecyclerView mRecyclerView;
    protected FrameLayout mOriginClickable;
    protected FrameLayout mDestinationClickable;
    protected TextView mOriginTextView;
    protected TextView mDestinationTextView;
    protected ProgressBar mLocationProgressBar;

    /**
     * Request codes of the location pickers. The dialog code is only there so the dialog's result
     * comes back here and not to the host activity.
     */
    private static final int REQUEST_ORIGIN = 1;
    private static final int REQUEST_DESTINATION = 2;
    private static final int REQUEST_EDIT_ORIGIN = 3;
    private static final int REQUEST_EDIT_DESTINATION = 4;
    private static final int REQUEST_TRIP_TOO_SHORT = 5;

    /**
     * Set in onAttach, which runs before onCreateView.
     */
    private OnDriverOnboardingDataChangeListener mDataChangeListener;

    private LongerTripAdapter mAdapter;
    private List<Trip> mTrips = new ArrayList<>();
    private TripLocation mOriginLocation;
    private TripLocation mDestinationLocation;
    /**
     * The listed trip whose origin or destination is being picked again.
     */
    private Trip mEditedTrip;

    public static LongerGigsFragment newInstance() {
        return new LongerGigsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the trips and the picked ends across configuration changes, like LocalGigsFragment.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_longer_gigs, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mAdapter = new LongerTripAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter keeps the list it is first given, so it gets a copy of ours.
        mAdapter.appendItems(new ArrayList<>(mTrips));
        updateAddTripViews();

        // Start the route at the current location when it is known and fresh.
        if (savedInstanceState == null && mOriginLocation == null) {
            Location lastLocation = mDataManager.getCurrentLocation();
            if (lastLocation != null && !TalradorMapUtils.isLocationDataExpired(lastLocation)) {
                mLocationProgressBar.setVisibility(View.VISIBLE);
                mDataManager.reverseGeocodeLastLocation();
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mDataChangeListener = (OnDriverOnboardingDataChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnDriverOnboardingDataChangeListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || requestCode == REQUEST_TRIP_TOO_SHORT) {
            return;
        }

        NamedLocation namedLocation = (NamedLocation) data.getExtras().get("LocationPickerFragment.Location");
        if (namedLocation == null) {
            return;
        }
        TripLocation tripLocation = toTripLocation(namedLocation);

        switch (requestCode) {
            case REQUEST_ORIGIN:
                mLocationProgressBar.setVisibility(View.GONE);
                if (mDestinationLocation != null && isShortTrip(tripLocation, mDestinationLocation)) {
                    showTripTooShortDialog();
                    return;
                }
                mOriginLocation = tripLocation;
                addTripIfComplete();
                break;
            case REQUEST_DESTINATION:
                if (mOriginLocation != null && isShortTrip(mOriginLocation, tripLocation)) {
                    showTripTooShortDialog();
                    return;
                }
                mDestinationLocation = tripLocation;
                addTripIfComplete();
                break;
            case REQUEST_EDIT_ORIGIN:
                if (isShortTrip(tripLocation, mEditedTrip.getDestination())) {
                    showTripTooShortDialog();
                    return;
                }
                mEditedTrip.setOrigin(tripLocation);
                resendTrips();
                break;
            case REQUEST_EDIT_DESTINATION:
                if (isShortTrip(mEditedTrip.getOrigin(), tripLocation)) {
                    showTripTooShortDialog();
                    return;
                }
                mEditedTrip.setDestination(tripLocation);
                resendTrips();
                break;
        }
    }

    public void onEvent(ReverseGeocodeSuccessEvent event) {
        mLocationProgressBar.setVisibility(View.GONE);
        List<GeocodingResult> results = event.getGeocodingResultSet().getResults();
        // Only an empty route is started here; ends the user already picked are kept.
        if (mOriginLocation != null || mDestinationLocation != null || results == null || results.isEmpty()) {
            return;
        }

        GeocodingResult mainAddress = results.get(0); // most likely address
        LatLng latLng = event.getLatLng();
        mOriginLocation = new TripLocation(mainAddress.getStreetAddress() == null ? "" : mainAddress.getStreetAddress(),
                mainAddress.getCity(),
                mainAddress.getState(),
                mainAddress.getZipcode() == null ? "" : mainAddress.getZipcode(),
                (float) latLng.latitude,
                (float) latLng.longitude);
        updateAddTripViews();
    }

    public void onEvent(ReverseGeocodeFailureEvent event) {
        // The user picks the start instead.
        mLocationProgressBar.setVisibility(View.GONE);
    }

    protected void onChooseOriginClicked() {
        startLocationPicker(R.string.route_start, REQUEST_ORIGIN);
    }

    protected void onChooseDestinationClicked() {
        startLocationPicker(R.string.route_destination, REQUEST_DESTINATION);
    }

    /**
     * A tap on a listed trip picks that end again.
     */
    @Override
    public void onOriginClick(Trip trip, String origin) {
        mEditedTrip = trip;
        if ("origin".equals(origin)) {
            startLocationPicker(R.string.route_start, REQUEST_EDIT_ORIGIN);
        } else {
            startLocationPicker(R.string.route_destination, REQUEST_EDIT_DESTINATION);
        }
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
    public boolean isNextEnabled() {
        // Without a route the driver skips with "No thanks".
        return !mTrips.isEmpty();
    }

    @Override
    public int nextText() {
        return R.string.driver_onboarding_notify_local_gigs_button;
    }

    private void startLocationPicker(int titleResId, int requestCode) {
        Intent intent = LocationPickerActivity.newIntent(getContext(), LocationType.PROXIMITY, true);
        intent.putExtra("LocationPickerFragment.ActionBarTitle", titleResId);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Once both ends are picked, the route becomes a trip alert and the fields are emptied for the
     * next one.
     */
    private void addTripIfComplete() {
        if (mOriginLocation != null && mDestinationLocation != null) {
            Trip trip = new Trip(mOriginLocation, mDestinationLocation, true);
            mTrips.add(trip);
            mDataChangeListener.updateLongerAlerts(trip);

            List<Trip> added = new ArrayList<>();
            added.add(trip);
            mAdapter.appendItems(added);

            mOriginLocation = null;
            mDestinationLocation = null;
            mDataChangeListener.syncOnboardWizardButtons();
            mScrollView.post(() -> mScrollView.smoothScrollTo(0, mAddTripContainer.getTop()));
        }
        updateAddTripViews();
    }

    /**
     * After a listed trip changed, the host gets the whole list again.
     */
    private void resendTrips() {
        mAdapter.notifyDataSetChanged();
        mDataChangeListener.clearLongerAlerts();
        for (Trip trip : mTrips) {
            mDataChangeListener.updateLongerAlerts(trip);
        }
    }

    private void updateAddTripViews() {
        mOriginTextView.setText(mOriginLocation != null ? mOriginLocation.getCityState() : null);
        mDestinationTextView.setText(mDestinationLocation != null ? mDestinationLocation.getCityState() : null);
    }

    private boolean isShortTrip(TripLocation start, TripLocation end) {
        // 80467.2 m is 50 miles, as in LongerGigsTripFragment.
        return SphericalUtil.computeDistanceBetween(start.getLatLng(), end.getLatLng()) < 80467.2;
    }

    private void showTripTooShortDialog() {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.trip_too_short_dialog_title)
                .setMessageResId(R.string.trip_too_short_dialog_message)
                .setPositiveButtonResId(R.string.ok)
                .build();

        // With this fragment as target, the result does not reach the host's dialog callbacks,
        // which would leave the onboarding.
        dialog.setTargetFragment(this, REQUEST_TRIP_TOO_SHORT);
        dialog.show(getFragmentManager(), "LongerGigsFragment.TripTooShortDialog");
    }

    private static TripLocation toTripLocation(NamedLocation namedLocation) {
        return new TripLocation(namedLocation.getStreet() == null ? "" : namedLocation.getStreet(),
                namedLocation.getCity(),
                namedLocation.getState(),
                namedLocation.getZip() != null ? namedLocation.getZip() : "",
                (float) namedLocation.getLatitude(),
                (float) namedLocation.getLongitude());
    }

    /**
     * Lists the added trips as origin and destination labels that report taps to the fragment.
     */
    private static class LongerTripAdapter extends TripsAdapter {

        LongerTripAdapter(TripsViewHolder.OriginDestinationClickListener originDestinationClickListener) {
            super(originDestinationClickListener);
        }

        @Override
        public TripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DriverOnboardLongerTripView tripView = new DriverOnboardLongerTripView(parent.getContext(), null);
            tripView.setOriginDestListener(mOriginDestListener);
            return new TripsViewHolder(tripView, null);
        }
    }
}
