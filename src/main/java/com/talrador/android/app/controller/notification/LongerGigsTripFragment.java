/*
 * Lets the user pick a start and a destination for a route and then create, update or delete a
 * Trip through the injected DataManager. onCreate reads an edit flag and an optional Trip from the
 * host activity's intent. init then fills the views, and in edit mode seeds both ends from that
 * trip and wires the alert switch. Each pick comes back in onActivityResult, which builds a
 * TripLocation and drops it, clearing the end picked last, if the two ends are under 50 miles
 * apart or match an already loaded trip. DataManager outcomes arrive in the onEvent methods, which
 * dismiss the progress dialog, re-enable buttons and set RESULT_OK on success.
 */
package com.talrador.android.app.controller.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.maps.android.SphericalUtil;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.SaveTripFailureEvent;
import com.talrador.android.app.data.event.SaveTripSuccessEvent;
import com.talrador.android.app.data.event.TripDeletedFailureEvent;
import com.talrador.android.app.data.event.TripDeletedSuccessEvent;
import com.talrador.android.app.data.event.TripUpdatedFailureEvent;
import com.talrador.android.app.data.event.TripUpdatedSuccessEvent;
import com.talrador.android.app.data.model.LocationType;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.model.TripLocation;
import com.talrador.android.app.util.TalradorPermissionUtils;

import javax.inject.Inject;

public class LongerGigsTripFragment extends TalradorFragment
{
    /**
     * Filled by LongerGigsTripFragment$$InjectAdapter.injectMembers, which sets this field before
     * injecting TalradorFragment's own fields.
     */
    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.fragment_longer_gigs_route_create_mode_section)
    protected LinearLayout mCreateModeSection;
    @BindView(R.id.fragment_longer_gigs_route_edit_mode_section)
    protected LinearLayout mEditModeSection;
    @BindView(R.id.fragment_longer_gigs_route_start_friedly_name)
    protected TextView mStartFriendlyNameTextView;
    @BindView(R.id.fragment_longer_gigs_route_start_address)
    protected TextView mStartAddressTextView;
    @BindView(R.id.fragment_longer_gigs_route_destination_friendly_name)
    protected TextView mDestFriendlyNameTextView;
    @BindView(R.id.fragment_longer_gigs_route_destination_address)
    protected TextView mDestAddressTextView;
    @BindView(R.id.fragment_longer_gigs_route_push_switch)
    protected Switch mPushNotificationSwitch;
    @BindView(R.id.fragment_longer_gigs_notification_save)
    protected Button mSaveButton;
    @BindView(R.id.fragment_longer_gigs_notification_delete_btn)
    protected Button mDeleteButton;

    /**
     * Request codes for the two location pickers. They are also the values stored in
     * mLastSelected, so onActivityResult and both checks share one numbering.
     */
    private final int START_LOCATION = 1;
    private final int END_LOCATION   = 2;

    /**
     * The end that was picked last while the other end was already set. isLessThan50Miles and
     * isExistingTrip clear this end when they fail. It stays 0 until such a pick.
     */
    private int          mLastSelected;
    private TripLocation startTripLocation;
    private TripLocation endTripLocation;

    /**
     * Set when Save in create mode found a loaded trip with the same ends and sent an update
     * instead of a save. The update handlers then re-enable Save.
     */
    private boolean mExistingRouteUpdated;
    private boolean mEditMode;
    private Trip    mTrip;

    public static Fragment newInstance()
    {
        return new LongerGigsTripFragment();
    }

    @Override
    protected boolean registerForEvents()
    {
        return true;
    }

    @Override
    protected boolean usesInjection()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate, so the mode and trip are known before onCreateView calls
        // init. mTrip can be null even when the flag is true, so later code tests both.
        mEditMode = getActivity().getIntent().getBooleanExtra("LongerGigsTripFragment.EditMode", false);
        mTrip = (Trip) getActivity().getIntent().getSerializableExtra("LongerGigsTripFragment.EditMode.TripObject");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_longer_gigs_route, container, false);
        // mUnbinder is inherited. Binding must happen before init, which writes to the bound
        // views.
        mUnbinder = ButterKnife.bind(this, view);

        if (mEditMode)
        {
            setActionBarTitle(R.string.fragment_longer_route_edit_route_title);
        }
        else
        {
            setActionBarTitle(R.string.fragment_longer_route_new_route_title);
        }

        init();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the notification settings screen
        if (requestCode == 10 &&
            TalradorPermissionUtils.hasNotificationPermission(getActivity()))
        {
            mPushNotificationSwitch.setChecked(true);
            return;
        }

        // RESULT_CANCELED is 0, so this drops cancelled picks without affecting the -2 test below.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            return;
        }

        // Negative button of the dialog opens the local alerts screen
        if (requestCode == 4 && resultCode == -2)
        {
            // Request code 4 is the target code of both the too-short and the existing-route
            // dialogs, and only the too-short dialog sets a negative button. CLEAR_TOP returns to
            // a NotificationActivity already in the task instead of stacking another one.
            Intent intent = NotificationActivity.newIntent(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }

        if (requestCode == START_LOCATION || requestCode == END_LOCATION)
        {
            // Picker results are expected to carry extras. A null location ignores the pick.
            final NamedLocation namedLocation = (NamedLocation) data.getExtras().get("LocationPickerFragment.Location");

            if (namedLocation == null)
            {
                return;
            }

            switch (requestCode)
            {
                case START_LOCATION:
                {
                    // mLastSelected changes only when the other end exists, because only then can
                    // the distance and duplicate checks fail and need to know which end to undo.
                    if (endTripLocation != null)
                    {
                        mLastSelected = START_LOCATION;
                    }

                    // A null street or zip becomes an empty string so the TextUtils checks and the
                    // address line below work. Latitude and longitude are narrowed from double to
                    // float.
                    startTripLocation = new TripLocation(namedLocation.getStreet() == null? "" : namedLocation.getStreet(),
                                                         namedLocation.getCity(),
                                                         namedLocation.getState(),
                                                         namedLocation.getZip() != null? namedLocation.getZip() : "",
                                                         Double.valueOf(namedLocation.getLatitude()).floatValue(),
                                                         Double.valueOf(namedLocation.getLongitude()).floatValue());

                    // By now the too-short dialog has already cleared startTripLocation and reset
                    // its views. Example: a start about 40 km from the set destination gives 40000
                    // < 80467.2, so the pick is dropped.
                    if (isLessThan50Miles())
                    {
                        return;
                    }

                    mStartFriendlyNameTextView.setText(startTripLocation.getCityState());
                    mStartFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    // The address line shows the zip when there is one and the street otherwise.
                    // For instance, an empty zip with street 12 Main St shows the street. The line
                    // is hidden only when both are empty.
                    mStartAddressTextView.setText(TextUtils.isEmpty(startTripLocation.getZip())? startTripLocation.getStreet() : startTripLocation.getZip());
                    mStartAddressTextView.setVisibility(!TextUtils.isEmpty(startTripLocation.getZip()) || !TextUtils.isEmpty(startTripLocation.getStreet())? View.VISIBLE : View.GONE);

                    // isExistingTrip has already cleared the duplicate end, so the dialog only
                    // informs.
                    if (isExistingTrip())
                    {
                        showExistingTripDialog();
                        return;
                    }

                    // In edit mode each accepted pick is sent at once as an update. mTrip is
                    // changed before the result arrives, and the trip is checked for duplicates
                    // again after the origin is written into it.
                    if (mEditMode && mTrip != null)
                    {
                        mTrip.setOrigin(startTripLocation);
                        if (isExistingTrip())
                        {
                            showExistingTripDialog();
                            return;
                        }

                        // Dismissed by the TripUpdated success or failure handler.
                        showProgressDialog(R.string.please_wait);
                        mDataManager.updateTrip(mTrip);
                    }

                    break;
                }
                // Mirrors the start case, using the destination views, setDestination and
                // END_LOCATION.
                case END_LOCATION:
                {
                    if (startTripLocation != null)
                    {
                        mLastSelected = END_LOCATION;
                    }

                    endTripLocation = new TripLocation(namedLocation.getStreet() == null? "" : namedLocation.getStreet(),
                                                       namedLocation.getCity(),
                                                       namedLocation.getState(),
                                                       namedLocation.getZip() != null? namedLocation.getZip() : "",
                                                       Double.valueOf(namedLocation.getLatitude()).floatValue(),
                                                       Double.valueOf(namedLocation.getLongitude()).floatValue());

                    if (isLessThan50Miles())
                    {
                        return;
                    }

                    mDestFriendlyNameTextView.setText(endTripLocation.getCityState());
                    mDestFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    mDestAddressTextView.setText(TextUtils.isEmpty(endTripLocation.getZip())? endTripLocation.getStreet() : endTripLocation.getZip());
                    mDestAddressTextView.setVisibility(!TextUtils.isEmpty(endTripLocation.getZip()) || !TextUtils.isEmpty(endTripLocation.getStreet())? View.VISIBLE : View.GONE);

                    if (isExistingTrip())
                    {
                        showExistingTripDialog();
                        return;
                    }

                    if (mEditMode && mTrip != null)
                    {
                        mTrip.setDestination(endTripLocation);
                        if (isExistingTrip())
                        {
                            showExistingTripDialog();
                            return;
                        }

                        showProgressDialog(R.string.please_wait);
                        mDataManager.updateTrip(mTrip);
                    }

                    break;
                }
            }
        }

    }

    /**
     * Compares the current ends with every trip loaded in mDataManager, using isSameTrip on
     * NamedLocation forms of both. On the first match it clears the end named by mLastSelected,
     * resets that end's label to the placeholder, hides its address line and returns true. With
     * either end missing it returns false without searching.
     */
    private boolean isExistingTrip()
    {
        if (startTripLocation != null && endTripLocation != null)
        {
            for (Trip trip : mDataManager.getLoadedTrips())
            {
                if (trip.isSameTrip(startTripLocation.toNamedLocation(), endTripLocation.toNamedLocation()))
                {
                    switch (mLastSelected)
                    {
                        case START_LOCATION:
                        {
                            startTripLocation = null;
                            mStartFriendlyNameTextView.setText("Address, City, or ZIP");
                            mStartAddressTextView.setVisibility(View.GONE);
                        }
                        break;
                        case END_LOCATION:
                        {
                            endTripLocation = null;
                            mDestFriendlyNameTextView.setText("Address, City, or ZIP");
                            mDestAddressTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when both ends are set and under 50 miles apart. Before returning it shows the
     * too-short dialog and clears the end named by mLastSelected along with its views. It returns
     * false whenever either end is missing. Callers return at once, since one end is then null.
     */
    private boolean isLessThan50Miles()
    {
        if (startTripLocation != null && endTripLocation != null)
        {
            if (isShortTrip(startTripLocation, endTripLocation))
            {
                showTripTooShortDialog();

                switch (mLastSelected)
                {
                    case START_LOCATION:
                    {
                        mStartFriendlyNameTextView.setText("Address, City, or ZIP");
                        mStartFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                        mStartAddressTextView.setText("");
                        mStartAddressTextView.setVisibility(View.GONE);
                        startTripLocation = null;
                    }
                    break;
                    case END_LOCATION:
                    {
                        mDestFriendlyNameTextView.setText("Address, City, or ZIP");
                        mDestFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                        mDestAddressTextView.setText("");
                        mDestAddressTextView.setVisibility(View.GONE);
                        endTripLocation = null;
                    }
                    break;
                }

                return true;
            }

        }
        return false;
    }

    /**
     * Uses target code 4, which onActivityResult checks together with the negative local-alerts
     * button result to open NotificationActivity.
     */
    private void showTripTooShortDialog()
    {
        final AlertDialogFragment tripFragment = new AlertDialogFragment.Builder()
            .setTitleResId(R.string.trip_too_short_dialog_title)
            .setMessageResId(R.string.trip_too_short_dialog_message_notification)
            .setPositiveButtonResId(R.string.ok)
            .setNegativeButtonResId(R.string.local_alerts)
            .build();

        tripFragment.setTargetFragment(this, 4);
        tripFragment.show(getFragmentManager(), "TripFragment.TripTooShortDialog");
    }

    /**
     * computeDistanceBetween gives the great-circle distance in meters, and 80467.2 is 50 ×
     * 1609.344 m. Example: ends 80 km apart give 80000 < 80467.2 and count as short, while ends 81
     * km apart do not.
     */
    private boolean isShortTrip(TripLocation start, TripLocation end)
    {
        double distance = SphericalUtil.computeDistanceBetween(start.getLatLng(), end.getLatLng());

        // If less than 50 miles
        return (distance < 80467.2);
    }

    /**
     * Shares target code 4 with the too-short dialog but sets no negative button.
     */
    private void showExistingTripDialog()
    {
        final AlertDialogFragment tripFragment = new AlertDialogFragment.Builder()
            .setMessageResId(R.string.existing_route)
            .setPositiveButtonResId(R.string.ok)
            .build();

        tripFragment.setTargetFragment(this, 4);
        tripFragment.show(getFragmentManager(), "LongerGigsTripFragment.ExistingTrip");
    }

    /**
     * Shown by the alert switch when mDataManager reports no room for another trip. Its target
     * code 5 differs from the other dialogs.
     */
    private void showMaxEnabledTripsDialog()
    {
        final AlertDialogFragment tripFragment = new AlertDialogFragment.Builder()
            .setMessageResId(R.string.max_enabled_trips_reached)
            .setPositiveButtonResId(R.string.ok)
            .build();

        tripFragment.setTargetFragment(this, 5);
        tripFragment.show(getFragmentManager(), "LongerGigsTripFragment.MaxEnabledReached");
    }

    /**
     * Edit mode needs both the flag and a trip. With the flag but no trip, the screen shows the
     * create section with empty placeholders and no switch listener.
     */
    private void init()
    {
        if (mTrip != null && mEditMode)
        {
            mDestAddressTextView.setVisibility(View.VISIBLE);
            mStartAddressTextView.setVisibility(View.VISIBLE);

            mStartFriendlyNameTextView.setText(mTrip.getOrigin().getCityState());
            mDestFriendlyNameTextView.setText(mTrip.getDestination().getCityState());
            mStartAddressTextView.setText(TextUtils.isEmpty(mTrip.getOrigin().getZip())? mTrip.getOrigin().getStreet() : mTrip.getOrigin().getZip());
            mDestAddressTextView.setText(TextUtils.isEmpty(mTrip.getDestination().getZip())? mTrip.getDestination().getStreet() : mTrip.getDestination().getZip());
            mStartAddressTextView.setVisibility(TextUtils.isEmpty(mTrip.getOrigin().getZip()) && TextUtils.isEmpty(mTrip.getOrigin().getStreet()) ? View.GONE : View.VISIBLE);
            mDestAddressTextView.setVisibility(TextUtils.isEmpty(mTrip.getDestination().getZip()) && TextUtils.isEmpty(mTrip.getDestination().getStreet()) ? View.GONE : View.VISIBLE);

            // Seeding both ends lets Save, the distance check and the duplicate check treat the
            // existing route as already picked.
            startTripLocation = mTrip.getOrigin();
            endTripLocation = mTrip.getDestination();

            // Set before the listener is attached, so showing the stored state sends no update.
            mPushNotificationSwitch.setChecked(mTrip.isAlertEnabled());
            mPushNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
            {
                if (buttonView.getId() == R.id.fragment_longer_gigs_route_push_switch)
                {
                    if (isChecked)
                    {
                        // Without permission, the settings screen is opened with request 10 and
                        // the switch goes back off. onActivityResult checks it again if permission
                        // was granted there.
                        if (!hasNotificationPermission())
                        {
                            mPushNotificationSwitch.setChecked(false);
                            return;
                        }

                        // Only turning the alert on is limited by canAddMoreTrips. Turning it off
                        // skips this block.
                        if (!mDataManager.canAddMoreTrips())
                        {
                            showMaxEnabledTripsDialog();
                            mPushNotificationSwitch.setChecked(false);
                            return;
                        }
                    }
                    // Both turning on and turning off send the whole trip as an update. The
                    // TripUpdated handlers dismiss the dialog.
                    showProgressDialog(R.string.please_wait);
                    mTrip.setAlertEnabled(isChecked);
                    mDataManager.updateTrip(mTrip);
                }
            });

        }
        else
        {
            mStartFriendlyNameTextView.setText("Address, City, or ZIP");
            mStartAddressTextView.setText("");
            mStartAddressTextView.setVisibility(View.GONE);

            mDestFriendlyNameTextView.setText("Address, City, or ZIP");
            mDestAddressTextView.setText("");
            mDestAddressTextView.setVisibility(View.GONE);
        }

        // The two sections are exclusive and use the same test as the branch above.
        mCreateModeSection.setVisibility(mEditMode && mTrip != null ? View.GONE : View.VISIBLE);
        mEditModeSection.setVisibility(mEditMode && mTrip != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when permission is already held. Otherwise it starts the settings request
     * and returns false, so the caller must revert the UI.
     */
    private boolean hasNotificationPermission()
    {
        if (TalradorPermissionUtils.hasNotificationPermission(getActivity()))
        {
            return true;
        }
        else
        {
            requestNotificationPermission();
            return false;
        }
    }

    private void requestNotificationPermission()
    {
        startActivityForResult(TalradorPermissionUtils.getNotificationSettingsIntent(getActivity()), 10);
    }

    /**
     * Re-enables the button, then ends the screen with RESULT_OK.
     */
    public void onEvent(TripDeletedSuccessEvent event)
    {
        dismissProgressDialog();
        mDeleteButton.setEnabled(true);

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * On failure the user stays on the screen and can try deleting again.
     */
    public void onEvent(TripDeletedFailureEvent event)
    {
        dismissProgressDialog();
        mDeleteButton.setEnabled(true);
    }

    /**
     * Marks RESULT_OK but keeps the screen open, so edits from picks and the switch can go on. A
     * Save that matched an existing trip gets Save back and sees the existing-route dialog.
     */
    public void onEvent(TripUpdatedSuccessEvent event)
    {
        dismissProgressDialog();
        getActivity().setResult(Activity.RESULT_OK);

        if (mExistingRouteUpdated)
        {
            mSaveButton.setEnabled(true);
            showExistingTripDialog();
        }
    }

    /**
     * An error toast is shown for every failed update. Only the Save-merged update enables Save
     * again.
     */
    public void onEvent(TripUpdatedFailureEvent event)
    {
        dismissProgressDialog();
        toast(R.string.error_generic);

        if (mExistingRouteUpdated)
        {
            mSaveButton.setEnabled(true);
        }
    }

    /**
     * A new trip was saved, so the screen closes with RESULT_OK.
     */
    public void onEvent(SaveTripSuccessEvent event)
    {
        dismissProgressDialog();

        mSaveButton.setEnabled(true);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Failure only restores the Save button. No message is shown here.
     */
    public void onEvent(SaveTripFailureEvent event)
    {
        dismissProgressDialog();
        mSaveButton.setEnabled(true);
    }

    /**
     * One handler for the four clickable views, dispatched by view id.
     */
    @OnClick({R.id.fragment_longer_gigs_notification_delete_btn, R.id.fragment_longer_gigs_notification_save, R.id.fragment_longer_gigs_route_destination_clickable, R.id.fragment_longer_gigs_route_start_clickable})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fragment_longer_gigs_notification_delete_btn:
            {
                // Without a trip nothing happens. Otherwise the button stays disabled until a
                // TripDeleted event arrives.
                if (mTrip != null)
                {
                    showProgressDialog(R.string.please_wait);
                    mDeleteButton.setEnabled(false);
                    mDataManager.deleteTrip(mTrip.getId());
                }
            }
            break;
            case R.id.fragment_longer_gigs_notification_save:
            {
                // A missing end is flagged by turning its label red and the other label back to
                // primary. Both turn red when both are missing. Save stops here until both ends
                // are set.
                if (startTripLocation == null || endTripLocation == null)
                {
                    if (startTripLocation == null && endTripLocation != null)
                    {
                        mStartFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        mDestFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));

                    }
                    else if (endTripLocation == null && startTripLocation != null)
                    {
                        mDestFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        mStartFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    }
                    else
                    {
                        mDestFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        mStartFriendlyNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    }

                    return;
                }

                // In edit mode the current trip is updated instead of creating a new one.
                if (!mEditMode || mTrip == null)
                {
                    // New trips start with alerts on. If a loaded trip has the same ends, its id
                    // is copied so the request updates that trip instead of adding a second copy.
                    mTrip = new Trip(startTripLocation, endTripLocation, true);

                    for (Trip trip : mDataManager.getLoadedTrips())
                    {
                        if (trip.isSameTrip(startTripLocation.toNamedLocation(), endTripLocation.toNamedLocation()))
                        {
                            mTrip.setId(trip.getId());
                            break;
                        }
                    }

                    // An id of null or 0 means no loaded trip matched, so the trip is saved as
                    // new.
                    if (mTrip.getId() == null || mTrip.getId() == 0)
                    {
                        showProgressDialog(R.string.please_wait);
                        mDataManager.saveTrip(mTrip);
                    }
                    else
                    {
                        mDataManager.updateTrip(mTrip);
                        mExistingRouteUpdated = true;
                    }
                    // Stays disabled until a SaveTrip event, or a TripUpdated event with
                    // mExistingRouteUpdated set, enables it again.
                    mSaveButton.setEnabled(false);
                }
                else
                {
                    // Save in edit mode writes both ends and turns the alert on before sending the
                    // update.
                    mTrip.setDestination(endTripLocation);
                    mTrip.setOrigin(startTripLocation);
                    mTrip.setAlertEnabled(true);
                    showProgressDialog(R.string.please_wait);
                    mDataManager.updateTrip(mTrip);
                }
                break;
            }
            case R.id.fragment_longer_gigs_route_destination_clickable:
            {
                // Both pickers open LocationPickerActivity with LocationType.PROXIMITY and differ
                // only in title. The request code tells onActivityResult which end the result
                // fills.
                final Intent intent = LocationPickerActivity.newIntent(getContext(), LocationType.PROXIMITY, true);
                intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.route_destination);
                startActivityForResult(intent, END_LOCATION);
            }
            break;
            case R.id.fragment_longer_gigs_route_start_clickable:
            {
                final Intent intent = LocationPickerActivity.newIntent(getContext(), LocationType.PROXIMITY, true);
                intent.putExtra("LocationPickerFragment.ActionBarTitle", R.string.route_start);
                startActivityForResult(intent, START_LOCATION);
            }
        }
    }
}
