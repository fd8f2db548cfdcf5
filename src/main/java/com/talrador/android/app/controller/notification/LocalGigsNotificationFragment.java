/*
 * Shows a screen where the user turns proximity push alerts on or off and chooses which package
 * sizes and pet gigs the alerts cover. init loads the stored ProximityAlert from DataManager into
 * the switch and checkboxes. The listeners then edit that single mProximityAlert in place. Turning
 * the switch on goes through a notification-permission step, then location permission and location
 * activation, and the answers arrive in onActivityResult and onRequestPermissionsResult. A back
 * press calls saveProximityAlert, which either saves the alert on the server or posts a local
 * success event, and the event handlers then create or delete a push preference and navigate up.
 */
package com.talrador.android.app.controller.notification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LocationServicesValidatedEvent;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.event.PreferenceDeleteFailureEvent;
import com.talrador.android.app.data.event.PreferenceDeleteSuccessEvent;
import com.talrador.android.app.data.event.SaveProximityAlertFailureEvent;
import com.talrador.android.app.data.event.SaveProximityAlertSuccessEvent;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.util.TalradorMapUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

import java.util.Date;

import javax.inject.Inject;

public class LocalGigsNotificationFragment extends TalradorFragment {

    /**
     * Request code handed to checkLocationActivated; onActivityResult updates the alert's location
     * only for a non-canceled result with this code.
     */
    private static final int RESULT_CODE_REQUEST_PERMISSION = 9;
    /**
     * Request code for the runtime fine-location request, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 11;

    @Inject protected DataManager mDataManager;

    @BindView(R.id.fragment_notification_new_gig_notifications_On_Off_switch) protected Switch mProximityAlertSwitch;
    @BindView(R.id.fragment_notification_new_gig_notifications_info_label) protected TextView mInfoTextView;

    @BindView(R.id.fragment_notification_new_gig_notifications_size_small) protected CheckBox mSmallCheckBox;
    @BindView(R.id.fragment_notification_new_gig_notifications_size_medium) protected CheckBox mMediumCheckBox;
    @BindView(R.id.fragment_notification_new_gig_notifications_size_large) protected CheckBox mLargeCheckBox;
    @BindView(R.id.fragment_notification_new_gig_notifications_size_xlarge) protected CheckBox mXLargeCheckBox;
    @BindView(R.id.fragment_notification_new_gig_notifications_size_huge) protected CheckBox mHugeCheckBox;

    @BindView(R.id.fragment_notification_new_gig_notifications_size_pet) protected CheckBox mPetCheckBox;

    @BindView(R.id.fragment_notification_new_gig_notifications_radiobutton_section_size_category) protected LinearLayout mSizesCategoryContainer;

    /**
     * True only while init runs; enableAllFilterSizes checks it so that loading saved state cannot
     * reset every size to checked.
     */
    private boolean onInit;

    /**
     * Whether alerts were on when the screen opened, sent as "previously on" with the analytics
     * event after a save; it stays true when no alert is stored.
     */
    private boolean isProximityAlertOptIn = true;

    private String mPreviousZip;

    /**
     * The alert that every listener edits; init always assigns it, creating an empty one when
     * nothing is stored.
     */
    private ProximityAlert mProximityAlert;

    /**
     * The last size or pet checkbox toggled; saveProximityAlert checks it again when every filter
     * has been cleared, so the alert gets a filter back.
     */
    private CheckBox mLastSizeSelected;

    public static LocalGigsNotificationFragment newInstance() {
        return new LocalGigsNotificationFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_gig_notification, container, false);
        // Views must be bound before init, because init reads and sets them.
        mUnbinder = ButterKnife.bind(this, v);
        init();
        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three sources: code 10 from the notification settings screen, code 4 from
        // PermissionRequestActivity, and RESULT_CODE_REQUEST_PERMISSION from the location check.
        super.onActivityResult(requestCode, resultCode, data);
        // 10: returning from the notification settings screen
        if(requestCode == 10 && TalradorPermissionUtils.hasNotificationPermission(getActivity())) {
            // Checking the switch fires its listener again, which now passes the notification
            // check and goes on to the location steps.
            mProximityAlertSwitch.setChecked(true);
        } else if(requestCode == 10) {
            mProximityAlertSwitch.setChecked(false);
        } else if(requestCode == 4 && (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK)) {
            // For code 4, OK and canceled are handled alike, so the permission is checked again
            // instead of relying on the result code.
            if(TalradorPermissionUtils.hasGpsPermission(getActivity())) {
                updateProximityAlertLocation();
            } else {
                mProximityAlertSwitch.setChecked(false);
            }
        } else if(resultCode == Activity.RESULT_CANCELED) {
            // A canceled result from any other request leaves everything as it is.
            return;
        } else {
            if(requestCode == RESULT_CODE_REQUEST_PERMISSION) {
                updateProximityAlertLocation();
            }
            updateViews();
        }
    }

    private void init() {
        onInit = true;
        // With no stored alert, a fresh inactive alert is used and the size section is hidden;
        // stored filters and location are not read in that case.
        if (mDataManager.getStoredProximityAlert() == null) {
            mProximityAlert = new ProximityAlert();
            updateStateSwitch(false);
            mProximityAlertSwitch.setChecked(false);
        } else {
            mProximityAlert = mDataManager.getStoredProximityAlert();

            boolean activated;
            // A stored PUSH / PROXIMITY_ALERT preference marks the user as opted out, so its
            // absence means active; onEvent(SaveProximityAlertSuccessEvent) creates or deletes
            // that preference to keep this in step.
            if(mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT)) == null) {
                activated = true;
            } else {
                activated = false;
            }
            mProximityAlert.setActivated(activated);
            mProximityAlertSwitch.setChecked(activated);
            updateStateSwitch(activated);

            // When a current location is known, it replaces the stored address, so a later save
            // uses it.
            Location location = mDataManager.getCurrentLocation();
            if (location != null) {
                mProximityAlert.setAddress(new NamedLocation("last_location", location.getLatitude(), location.getLongitude()));
            }

            // size filters
            for (int i = 0, len = FilterManager.PackageSize.values().length; i < len; i++) {
                // Each PackageSize value sets its checkbox; a value that initSizeFilter does not
                // match leaves every checkbox unchanged.
                FilterManager.PackageSize size = FilterManager.PackageSize.values()[i];
                initSizeFilter(size, mProximityAlert.isSizeFilterEnabled(size));
            }

            // Pet Filter
            mPetCheckBox.setChecked(mProximityAlert.isPetFilterEnabled());

            // Mixpanel
            isProximityAlertOptIn = !mDataManager.getNotificationPreferences()
                    .contains(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT))
                    && mProximityAlert != null;

            if (mProximityAlert != null && mProximityAlert.getAddress() != null)
                mPreviousZip = mProximityAlert.getAddress().getZip();
        }

        // Listeners are attached only after the views hold their loaded state, so the setChecked
        // calls above cannot run them and change the alert.
        mProximityAlertSwitch.setOnCheckedChangeListener(mOnCheckProximitySwitchListener);
        mSmallCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);
        mMediumCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);
        mLargeCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);
        mXLargeCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);
        mHugeCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);

        mPetCheckBox.setOnCheckedChangeListener(mSizeOnCheckedListener);

        updateViews();

        onInit = false;
    }

    /**
     * Maps one size to its checkbox; the pet box is not a size here and is set separately in init.
     */
    private void initSizeFilter(FilterManager.PackageSize size, boolean isEnabled) {
        if (size.equals(FilterManager.PackageSize.SMALL)) {
            mSmallCheckBox.setChecked(isEnabled);
        } else if (size.equals(FilterManager.PackageSize.MEDIUM)) {
            mMediumCheckBox.setChecked(isEnabled);
        } else if (size.equals(FilterManager.PackageSize.LARGE)) {
            mLargeCheckBox.setChecked(isEnabled);
        } else if (size.equals(FilterManager.PackageSize.EXTRA_LARGE)) {
            mXLargeCheckBox.setChecked(isEnabled);
        } else if (size.equals(FilterManager.PackageSize.HUGE)) {
            mHugeCheckBox.setChecked(isEnabled);
        }
    }

    /**
     * Goes up to the parent activity of the host; the save flow leaves the screen through this
     * method.
     */
    private void navigateToParent() {
        Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
        NavUtils.navigateUpTo(getActivity(), upIntent);
    }

    private void showFilterRequiredDialog() {
        AlertDialogFragment fragment = new AlertDialogFragment.Builder()
            .setPositiveButtonResId(R.string.ok)
            .setTitleResId(R.string.local_gigs_filter_required_title)
            .setMessageResId(R.string.local_gigs_filter_required)
            .build();

        fragment.show(getFragmentManager(), "LocalGigsNotificationFragment.FilterRequiredDialog");
    }

    /**
     * The text follows the alert's activated flag, not the switch, so it must run after
     * setActivated.
     */
    private void updateViews() {
        mInfoTextView.setText(mProximityAlert.isActivated() ? R.string.notification_local_gigs_content
                : R.string.fragment_notification_new_gig_notifications_info_label_Alerts_Off);
    }

    @SuppressWarnings("ResourceType")
    private void updateStateSwitch(boolean on) {
        // The size and pet options are shown only while alerts are on.
        mSizesCategoryContainer.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void updateProximityAlertLocation() {
        Location location = mDataManager.getCurrentLocation();
        // A missing or expired location only shows a toast and keeps the previous address.
        if (location == null || TalradorMapUtils.isLocationDataExpired(location)) {
            toast(R.string.unable_to_locate_you);
        } else {
            mProximityAlert.setAddress(new NamedLocation("last_location", location.getLatitude(), location.getLongitude()));
        }
    }

    private void saveProximityAlert() {
        // The branches are tested in order: inactive, active and complete, active without a valid
        // location, active with a location but no filters, and otherwise navigate up.
        if (!mProximityAlert.isActivated()) {
            // Posting the success event directly lets its handler create the opt-out preference
            // without a server request.
            EventHelper.postEvent(new SaveProximityAlertSuccessEvent());
        } else if (mProximityAlert != null && mProximityAlert.hasValidLocation() && mProximityAlert.hasFilters()) {
            // The progress dialog stays up until one of the onEvent handlers dismisses it.
            showProgressDialog(R.string.please_wait);
            mDataManager.saveProximityAlertOnServer(mProximityAlert);
        } else if (mProximityAlert != null && !mProximityAlert.hasValidLocation() && mProximityAlert.isActivated()) {
            if (!TalradorPermissionUtils.hasGpsPermission(getActivity())) {
                // Without location permission the user stays on the screen and only sees a toast.
                toast(R.string.location_permission_required_last_location_prox_alert);
            } else {
                if (mDataManager.getCurrentLocation() == null ||
                        TalradorMapUtils.isLocationDataExpired(mDataManager.getCurrentLocation())) {
                    toast(R.string.location_services_activation_required_last_location_prox_alert);
                } else {
                    if (mProximityAlert != null && !mProximityAlert.hasValidLocation()) {
                        toast(R.string.location_services_activation_required_last_location_prox_alert);
                    }
                    navigateToParent();
                }
            }
        } else if (mProximityAlert != null && mProximityAlert.hasValidLocation() && mProximityAlert.isActivated() && !mProximityAlert.hasFilters()) {
            showFilterRequiredDialog();

            // Checking the last box again fires mSizeOnCheckedListener, which adds its size back,
            // and the user stays on the screen.
            if (mLastSizeSelected != null) {
                mLastSizeSelected.setChecked(true);
            }
        } else {
            navigateToParent();
        }
    }

    /** EVENTS **/
    public void onEvent(LocationServicesValidatedEvent e) {
        updateProximityAlertLocation();
    }

    public void onEvent(SaveProximityAlertSuccessEvent e) {
        // Active with no preference, or inactive with one, needs no change and leaves at once.
        // Active with a preference deletes it, and inactive without one creates it. The result of
        // that request arrives as a Preference event, whose handler closes the dialog and
        // navigates up.
        NotificationPreference preference = mDataManager.getNotificationPreference(new NotificationPreference(
                NotificationPreference.Type.PUSH,
                NotificationPreference.Category.PROXIMITY_ALERT));

        if (mProximityAlert.isActivated()) {
            if (preference == null) {
                // Nothing to change
                dismissProgressDialog();
                navigateToParent();
            } else {
                // We must remove a preference
                mDataManager.deleteNotificationPreference(preference.getId());
            }
        } else {
            if (preference == null) {
                // We must create a preference
                mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));
            } else {
                // Nothing to change
                dismissProgressDialog();
                navigateToParent();
            }
        }

        // Sent in every branch, even before a create or delete finishes; "currently on" is read
        // from the switch.
        mMixpanelManager.send(new EventBuilder.Builder("user updates proximity notification settings")
                .addProp("previously on", isProximityAlertOptIn)
                .addProp("currently on", mProximityAlertSwitch.isChecked())
                .addProp("updated at", new Date())
                .build());
    }

    public void onEvent(SaveProximityAlertFailureEvent e) {
        dismissProgressDialog();
        toast(R.string.error_generic);
        navigateToParent();
    }

    /**
     * Every create or delete outcome ends with the dialog closed and the screen left; the failure
     * handlers also show a generic error.
     */
    public void onEvent(PreferenceCreateSuccessEvent e) {
        dismissProgressDialog();
        navigateToParent();
    }

    public void onEvent(PreferenceCreateFailureEvent e) {
        dismissProgressDialog();
        toast(R.string.error_generic);
        navigateToParent();
    }

    public void onEvent(PreferenceDeleteSuccessEvent e) {
        dismissProgressDialog();
        navigateToParent();
    }

    public void onEvent(PreferenceDeleteFailureEvent e) {
        dismissProgressDialog();
        toast(R.string.error_generic);
        navigateToParent();
    }

    /** LISTENERS **/
    private CompoundButton.OnCheckedChangeListener mSizeOnCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves all six checkboxes, so the view id chooses the size and
            // category.
            CheckBox cb = (CheckBox) buttonView;

            switch (cb.getId()) {
                case R.id.fragment_notification_new_gig_notifications_size_huge:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.HUGE, FilterManager.Category.SHIPMENT);
                    break;
                case R.id.fragment_notification_new_gig_notifications_size_large:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.LARGE, FilterManager.Category.SHIPMENT);

                    // LARGE is shared with the pet box. For example, with pet and large both
                    // checked, unchecking large removes LARGE in addOrRemoveSize, and this line
                    // adds it back because pet still needs it.
                    if(!cb.isChecked() && mPetCheckBox.isChecked()) {
                        mProximityAlert.addSize(FilterManager.PackageSize.LARGE);
                    }

                    break;
                case R.id.fragment_notification_new_gig_notifications_size_medium:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.MEDIUM, FilterManager.Category.SHIPMENT);
                    break;
                case R.id.fragment_notification_new_gig_notifications_size_pet:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.LARGE, FilterManager.Category.PET);

                    // This mirrors the large case: unchecking pet removes LARGE and the PET
                    // category, then LARGE comes back if the large box is still checked.
                    if(!cb.isChecked() && mLargeCheckBox.isChecked()) {
                        mProximityAlert.addSize(FilterManager.PackageSize.LARGE);
                    }

                    break;
                case R.id.fragment_notification_new_gig_notifications_size_small:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.SMALL, FilterManager.Category.SHIPMENT);
                    break;
                case R.id.fragment_notification_new_gig_notifications_size_xlarge:
                    addOrRemoveSize(cb.isChecked(), FilterManager.PackageSize.EXTRA_LARGE, FilterManager.Category.SHIPMENT);
                    break;
                default:
                    break;
            }

            // Recorded for every toggle, checked or unchecked, so saveProximityAlert can check it
            // again later.
            mLastSizeSelected = cb;
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckProximitySwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

            // Turning on needs notification permission. Without it the switch goes back off, which
            // fires this listener with false, and the settings screen opens with code 10; its
            // result sets the switch again.
            if(isChecked && !hasNotificationPermission()) {
                mProximityAlertSwitch.setChecked(false);
                return;
            }

            mProximityAlert.setActivated(isChecked);
            updateStateSwitch(isChecked);
            if (isChecked) {
                // Turning on resets the filters to every shipment size and no pet.
                enableAllFilterSizes();
                // With location permission the location check starts at once; otherwise the
                // runtime request is sent and onRequestPermissionsResult carries on.
                if(TalradorPermissionUtils.hasGpsPermission(getActivity())) {
                    mDataManager.checkLocationActivated(getActivity(), RESULT_CODE_REQUEST_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                }
            }
            updateViews();
        }
    };

    private void enableAllFilterSizes() {
        // Each setChecked below fires mSizeOnCheckedListener, which adds that size. PET is also
        // removed directly, because setChecked(false) on a box that is already unchecked fires no
        // listener.
        if(onInit) {
            return;
        }

        mSmallCheckBox.setChecked(true);
        mMediumCheckBox.setChecked(true);
        mLargeCheckBox.setChecked(true);
        mXLargeCheckBox.setChecked(true);
        mHugeCheckBox.setChecked(true);

        mPetCheckBox.setChecked(false);
        mProximityAlert.removeCategory(FilterManager.Category.PET);
    }

    private void addOrRemoveSize(boolean add, FilterManager.PackageSize size, FilterManager.Category category) {
        // Sizes change for every call; the category changes only for PET, so SHIPMENT calls never
        // touch categories.
        if(add){
            mProximityAlert.addSize(size);
        } else {
            mProximityAlert.removeSize(size);
        }

        if(category.equals(FilterManager.Category.PET)) {
            if(add) {
                mProximityAlert.setCategory(FilterManager.Category.PET);
            } else {
                mProximityAlert.removeCategory(FilterManager.Category.PET);
            }
        }
    }

    /**
     * Utils Methods ///////////////////////////////////////////////////////////////////////////////
     */
    @Override
    protected boolean usesInjection() {
        // mDataManager is filled by injection, and init reads it.
        return true;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    private boolean hasNotificationPermission() {
        // Returns true only when permission is already granted. Otherwise it opens the settings
        // screen and returns false, and the answer comes back to onActivityResult with code 10.
        if(TalradorPermissionUtils.hasNotificationPermission(getActivity())) {
            return true;
        }

        requestNotificationPermission();
        return false;
    }

    private void requestNotificationPermission() {
        startActivityForResult(TalradorPermissionUtils.getNotificationSettingsIntent(getActivity()), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The location check starts only when the first result is a grant; an empty result
                // array counts as denied.
                mDataManager.checkLocationActivated(getActivity(), RESULT_CODE_REQUEST_PERMISSION);
            } else {
                // When the system will not show an explanation, PermissionRequestActivity opens
                // with code 4 and onActivityResult checks again. The early return skips
                // updateViews until then; in the other denied case the switch is turned off
                // instead.
                if(!TalradorPermissionUtils.shouldShowExplanation(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivityForResult(PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION), 4);
                    return;
                } else {
                    mProximityAlertSwitch.setChecked(false);
                }
            }
        }

        updateViews();
    }

    public void onBackPressed() {
        // A back press does not leave directly; saveProximityAlert and the events it leads to
        // decide when to navigate up.
        saveProximityAlert();
    }
}
