/*
 * Drives the local-gigs page of the driver onboarding wizard: it fills a ProximityAlert with the
 * driver's current position and hands it to the host activity through
 * OnDriverOnboardingDataChangeListener. next() lets the wizard advance when the alert already has
 * a valid location or the driver chose no thanks. Otherwise it starts the location flow and holds
 * the page. That flow goes from a runtime permission request (code 2) to a location settings check
 * (code 4). When TalradorPermissionUtils.shouldShowExplanation returns false after a denial, it
 * goes instead to an in-app permission screen (code 3), whose result arrives in onActivityResult.
 * A LocationServicesValidatedEvent ends the flow by storing the location and asking the host to
 * move on.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Trace;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.controller.registration.RegistrationWizardFragment;
import com.talrador.android.app.data.event.LocationServicesValidatedEvent;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

/**
 * Fragment that lets the driver onboard to receive alerts for local gigs
 */
public class LocalGigsFragment extends RegistrationWizardFragment {

    /**
     * Starts empty and gains an address from the current location. It is saved to and restored
     * from the instance state under the "LocalGigsFragment.ProximityAlert" key.
     */
    private ProximityAlert mProximityAlert = new ProximityAlert();

    /**
     * The host activity, set in onAttach. onAttach runs before onCreateView in the fragment
     * lifecycle, so the listener is ready when onCreateView pushes a location.
     */
    private OnDriverOnboardingDataChangeListener mDataChangeListener;

    public static LocalGigsFragment newInstance() {
        return new LocalGigsFragment();
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and so mProximityAlert, across configuration changes; onAttach
        // still rebinds the listener to each new activity.
        setRetainInstance(true);
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_gigs, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // A saved state wins over the current location, so a restored page shows what it showed
        // before. Only a fresh page is seeded from a location that TalradorMapUtils does not
        // consider expired.
        if (savedInstanceState != null) {
            mProximityAlert = (ProximityAlert) savedInstanceState.getSerializable("LocalGigsFragment.ProximityAlert");
        } else {
            // check if we have a last location
            Location lastLocation = mDataManager.getCurrentLocation();
            if (lastLocation != null && !TalradorMapUtils.isLocationDataExpired(lastLocation)) {
                mProximityAlert.setAddress(new NamedLocation("last_location", lastLocation.getLatitude(), lastLocation.getLongitude()));
                mDataChangeListener.updateLocalAlerts(mProximityAlert);
            }
        }

        return view;
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("LocalGigsFragment.ProximityAlert", mProximityAlert);
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mDataChangeListener = (OnDriverOnboardingDataChangeListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the context's description, so a host that does not implement the
            // listener fails at attach time with a readable message.
            throw new ClassCastException(context.toString()
                    + " must implement OnDriverOnboardingDataChangeListener");
        }
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 3 is the in-app permission request screen
        if (resultCode == Activity.RESULT_CANCELED
                || (resultCode == Activity.RESULT_OK && requestCode == 3)) {
            // Reached when any started activity is cancelled, or when the in-app permission screen
            // returns OK. In either case the permission is checked again, because the driver may
            // have granted it there. Example: a cancel with the permission now held but a null
            // location shows the unable-to-locate toast and leaves the alert unchanged.
            if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
                Location location = mDataManager.getCurrentLocation();
                if (location == null) {
                    toast(R.string.unable_to_locate_you);
                } else {
                    NamedLocation address = new NamedLocation("last_location", location.getLatitude(), location.getLongitude());
                    mProximityAlert.setAddress(address);
                    mDataChangeListener.updateLocalAlerts(mProximityAlert);
                }
            }
        }
    }

    @Trace(skipTransactionTrace = true)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the requestPermissions call in next(); only the first result is read
        // because a single permission is requested.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: continue with the same settings check, code 4, that next() starts when
                // the permission is already held.
                mDataManager.checkLocationActivated(getActivity(), 4);
            } else {
                // Denied with no explanation to show: fall back to the in-app permission screen,
                // whose result comes back in onActivityResult under code 3. When an explanation
                // can be shown, nothing happens here and the page stays put.
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(), permission.ACCESS_FINE_LOCATION)) {
                    // request permission through app dialog
                    startActivityForResult(PermissionRequestActivity.newIntent(getActivity(), permission.ACCESS_FINE_LOCATION),
                            3);
                }
            }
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

    /**
     * Final step of the location flow. With a location, it stores it, pushes it to the host and
     * casts the activity to DriverOnboardingActivity to perform its fragment operation, so this
     * fragment must be hosted there. A null location only shows a toast and keeps the page.
     */
    public void onEvent(LocationServicesValidatedEvent event) {
        Location lastLocation = mDataManager.getCurrentLocation();
        if (lastLocation == null) {
            toast(R.string.unable_to_locate_you);
        } else {
            mProximityAlert.setAddress(new NamedLocation("last_location", lastLocation.getLatitude(), lastLocation.getLongitude()));
            mDataChangeListener.updateLocalAlerts(mProximityAlert);
            ((DriverOnboardingActivity) getActivity()).performFragmentOperation();
        }
    }

    /**
     * Perform the next function - either launch the location activation check or request the location permission
     */
    @Override
    public boolean next() {
        // Returning true lets the wizard advance at once. Otherwise the location flow is started
        // and false holds the page until onEvent moves it on.
        if (mProximityAlert.hasValidLocation() || mDataChangeListener.clickedNoThanks()) {
            return true;
        }

        if (TalradorPermissionUtils.hasGpsPermission(getActivity())) {
            // check that location settings are on
            mDataManager.checkLocationActivated(getActivity(), 4);
        } else {
            // request GPS permissions
            requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION}, 2);
        }

        return false;
    }

    @Override
    public void onCurrent() {
        super.onCurrent();

        // Re-sends the alert each time the page becomes current, so the host's local alerts match
        // this page even while it is still empty.
        mDataChangeListener.updateLocalAlerts(mProximityAlert);
    }

    @Override
    public boolean isNextEnabled() {
        // Next stays enabled without a location because pressing it is what starts the location
        // flow in next().
        return true;
    }

    @Override
    public int nextText() {
        return R.string.driver_onboarding_notify_local_gigs_button;
    }
}
