/*
 * Runs the driver onboarding wizard: a pager of sign-up, code-confirmation, finding-gigs,
 * local-alert, trip-alert and all-set pages, driven by one next button and one "no thanks" button.
 * The listener methods fill mProximityAlert and mTrips, and performFragmentOperation and
 * performNoThanksOperation act on the current page. Each either advances at once or starts a
 * server save whose success or failure event then calls next(). next() launches the chosen exit
 * screen when the all-set page is left, and syncButtons reshapes both buttons for the current
 * page.
 */
package com.talrador.android.app.controller.registration.driveronboard;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.registration.CodeConfirmationFragment;
import com.talrador.android.app.controller.registration.RegistrationActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.controller.registration.SignupFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.event.PreferenceCreateFailureEvent;
import com.talrador.android.app.data.event.PreferenceCreateSuccessEvent;
import com.talrador.android.app.data.event.SaveProximityAlertFailureEvent;
import com.talrador.android.app.data.event.SaveProximityAlertSuccessEvent;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.view.WizardProgressView;
import com.talrador.android.app.view.WizardViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class DriverOnboardingActivity extends RegistrationActivity
        implements OnDriverOnboardingDataChangeListener {

    /**
     * A non-cancelled result with this request code gives the pending proximity alert an address
     * taken from the current location.
     */
    private static final int REQUEST_TAG_LOCATION_ALERT = 4;
    private Button mSingleNextButton;
    private Button mNoThanksButton;
    private ProximityAlert mProximityAlert;
    /**
     * Holds the trips added on the trip-alert page, in order. Pressing next there sends every one
     * of them except those already in mSentToServerTrips, and that membership test relies on
     * Trip's equals and hashCode.
     */
    private List<Trip> mTrips = new ArrayList<>();
    // keep track of which alerts were sent to server, so that we don't send duplicates
    private HashSet<Trip> mSentToServerTrips = new HashSet<>();
    /**
     * Set to true by "no thanks" and reset by the next button; fragments read it through
     * clickedNoThanks().
     */
    private boolean mClickedNoThanks = false;
    /**
     * This is the screen started when the all-set page is left. initView sets the home map tab as
     * the default, and performFragmentOperation may replace it.
     */
    private Intent mExitWizardIntent;
    /**
     * This is the analytics event sent with mExitWizardIntent. It keeps its initial value unless
     * the next button runs on the all-set page for an unverified driver.
     */
    private String mLastOnboardScreenEvent;
    @Inject
    protected MixpanelAnalyticsManager mMixpanelManager;

    public static Intent newIntent(final Context context) {
        return new Intent(context, DriverOnboardingActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAG_LOCATION_ALERT:
                // The result is used only when it is not cancelled and an alert exists; otherwise
                // it is ignored and the wizard stays where it is.
                if (resultCode != RESULT_CANCELED && mProximityAlert != null) {
                    final Location lastLocation = mDataManager.getCurrentLocation();
                    // Without a known location the user sees a toast and the page stays put, and
                    // the alert keeps its previous address.
                    if (lastLocation == null) {
                        toast(R.string.unable_to_locate_you);
                        return;
                    }
                    NamedLocation namedLocation =
                            new NamedLocation("last_location",
                                    lastLocation.getLatitude(),
                                    lastLocation.getLongitude());
                    mProximityAlert.setAddress(namedLocation);
                    // Reruns the next-button logic for the current page. On the local-alert page,
                    // if hasValidLocation() accepts the new address, the alert is saved on the
                    // server and the save event then advances the wizard.
                    performFragmentOperation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // These defaults are what "maybe later" on the all-set page uses, because "no thanks"
        // there falls through to next(), which starts this intent and sends this event.
        mExitWizardIntent = HomeActivity.newIntent(this, HomeActivity.TabType.MAP);
        mLastOnboardScreenEvent = "DOB no to get verified";
        mWizardProgressView = (WizardProgressView) findViewById(R.id.wizard_indicator);
        mViewPager = (WizardViewPager) findViewById(R.id.wizard_viewpager);
        mBottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        mSingleNextButton = (Button) findViewById(R.id.wizard_single_next);
        mSingleNextButton.setOnClickListener(view -> performFragmentOperation());
        mNoThanksButton = (Button) findViewById(R.id.wizard_no_thanks);
        mNoThanksButton.setOnClickListener(view -> performNoThanksOperation());
        setupPager();
    }


    @Override
    protected void setNextEnabled(final boolean enabled) {
        mSingleNextButton.setEnabled(enabled);
    }

    private void setNoThanksEnabled(final boolean enabled) { mNoThanksButton.setEnabled(enabled); }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wizard_single_button;
    }

    @Override
    protected void syncButtons() {
        TalradorWizardFragment frag = currentFragment();
        if (frag == null) {
            return;
        }

        // "No thanks" shows only on the local-alert, trip-alert and all-set pages, and on the
        // all-set page it reads "maybe later".
        if (frag instanceof LocalGigsFragment
                || frag instanceof AllSetFragment
                || frag instanceof LongerGigsFragment) {
            mNoThanksButton.setVisibility(View.VISIBLE);
        } else {
            mNoThanksButton.setVisibility(View.GONE);
        }

        // if all set fragment
        boolean isAllSetFragment = frag instanceof AllSetFragment;
        if (isAllSetFragment) {
            mNoThanksButton.setText(R.string.maybe_later);
        } else {
            mNoThanksButton.setText(R.string.no_thanks);
        }

        // update fragment text if it's the all set fragment.
        if (isAllSetFragment) {
            // footer depends on whether a local or longer gigs alert was set up
            boolean isAlertCreated =
                    mProximityAlert != null && mProximityAlert.hasValidLocation()
                            || mTrips.size() > 0;
            AllSetFragment allSetFragment = (AllSetFragment) frag;
            // Because && binds tighter than ||, an alert counts as created when the proximity
            // alert has a valid location or at least one trip was added. For example, no proximity
            // alert and two trips gives true.
            allSetFragment.updateFragmentView(isAlertCreated);
            // A missing profile counts as unverified, so that driver keeps the "maybe later"
            // button.
            boolean isVerified = mDataManager.getCurrentProfile() != null
                    && mDataManager.getCurrentProfile().isTalrador() ? true : false;
            // This must run before nextText() is read further down, because the fragment picks its
            // next-button label from this flag.
            allSetFragment.setVerifiedDriver(isVerified);
            if (isVerified) {
                // hide no thanks button
                mNoThanksButton.setVisibility(View.GONE);
            }
        }

        // The next button's visibility, label and enabled state always follow the current page,
        // overriding any earlier setNextEnabled call.
        mSingleNextButton.setVisibility(frag.hasNext() ? View.VISIBLE : View.GONE);
        mSingleNextButton.setText(frag.nextText());
        mSingleNextButton.setEnabled(frag.isNextEnabled());

        // always re-enable the no thanks button
        mNoThanksButton.setEnabled(true);
    }

    @Override
    protected void finishWizard() {
        // The shown-onboarding flag is stored before the base class finishes, so it is set
        // whenever the wizard ends through this path.
        mDataManager.setHasShownDriverOnboarding(true);
        super.finishWizard();
    }

    @Override
    public void updateSkipMenuItem() {
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the next button's enabled state and label under the keys "NextEnabled" and
        // "NextText".
        outState.putBoolean("NextEnabled", mSingleNextButton.isEnabled());
        outState.putString("NextText", mSingleNextButton.getText().toString());
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public TalradorWizardActivity.WizardFragmentAdapter newAdapter() {
        return new DriverOnboardingWizardAdapter(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // On the sign-up, code-confirmation and finding-gigs pages, back asks for confirmation to
        // leave; on any later page it simply goes back one page.
        if (!onFragmentType(RegistrationFragmentType.CODE_CONFIRMATION)
                && !onFragmentType(RegistrationFragmentType.SIGNUP)
                && !onFragmentType(RegistrationFragmentType.FINDING_GIGS)) {
            // previous allows user to go back
            previous();
        } else {
            // ask the user to confirm leaving the onboarding
            displayExitConfirmationDialog();
        }
    }

    public void performNoThanksOperation() {
        // The flag is set first so fragments can tell this move came from "no thanks". The button
        // stays disabled until next() re-enables it, which blocks repeated taps while a request is
        // pending.
        mClickedNoThanks = true;
        setNoThanksEnabled(false);
        TalradorWizardFragment fragment = currentFragment();
        if (fragment instanceof LocalGigsFragment) {
            // Declining local alerts drops any chosen alert. The wizard advances at once only when
            // a proximity push preference already exists; otherwise it advances from the
            // preference-create event.
            mMixpanelManager.sendSimpleEvent("DOB no to local alerts");
            // remove proximity alert
            mProximityAlert = null;
            // if user previously set up proximity alert, push should already exist
            // if not, add default push
            NotificationPreference proximityPushPref =
                    mDataManager.getNotificationPreference(new NotificationPreference(
                            NotificationPreference.Type.PUSH,
                            NotificationPreference.Category.PROXIMITY_ALERT));

            // When a preference is created, the PreferenceCreate success and failure handlers
            // advance the wizard.
            if (proximityPushPref == null) {
                mDataManager.createNotificationPreference(
                        new NotificationPreference(NotificationPreference.Type.PUSH,
                                NotificationPreference.Category.PROXIMITY_ALERT));
            } else {
                next();
            }
        } else if (fragment instanceof LongerGigsFragment) {
            // Declining trip alerts moves the pager to index 5 and saves every added trip with its
            // alert switched off; next() is not called on this path.
            mMixpanelManager.sendSimpleEvent("DOB no to trip alerts");
            // skip straight to the last screen
            mViewPager.setCurrentItem(5, true);
            // disable alerts on all trips
            for (Trip trip : mTrips) {
                trip.setAlertEnabled(false);
                mDataManager.saveTrip(trip);
            }
        } else {
            // On every other page "no thanks" behaves like next, including "maybe later" on the
            // all-set page.
            next();
        }
    }

    public void performFragmentOperation() {
        // calls the next action or whatever should be triggered for the current fragment
        setNextEnabled(false);
        mClickedNoThanks = false;

        TalradorWizardFragment fragment = currentFragment();
        // on the all set screen, pick the exit screen and analytics event
        // depending on whether the user is verified
        boolean isAllSetFragment = fragment instanceof AllSetFragment;

        // For an unverified driver, leaving the all-set page opens web registration and logs the
        // get-verified event. For a verified driver it opens the home map tab, and the event stays
        // as set before.
        if (isAllSetFragment && !mDataManager.getCurrentProfile().isTalrador()) {
            mExitWizardIntent = TalradorWebRegistrationActivity
                    .newIntent(getApplicationContext(), 1);
            mLastOnboardScreenEvent = "DOB get verified";
        }

        if (isAllSetFragment && mDataManager.getCurrentProfile().isTalrador()) {
            mExitWizardIntent = HomeActivity.newIntent(getApplicationContext(), HomeActivity.TabType.MAP);
        }

        // always call next for the first few fragments
        if (fragment instanceof SignupFragment
                || fragment instanceof CodeConfirmationFragment
                || fragment instanceof FindingGigsFragment
                || isAllSetFragment) {
            // On the all-set page next() starts the intent chosen above, so those assignments have
            // to come first.
            next();
        }

        // If the alert has a valid location, the save result arrives as
        // SaveProximityAlertSuccessEvent or SaveProximityAlertFailureEvent, and both handlers call
        // next(). Without such a location the page advances directly.
        if (fragment instanceof LocalGigsFragment) {
            // check if the user set an alert
            if (mProximityAlert != null && mProximityAlert.hasValidLocation()) {
                // save proximity user selected alert on server
                mDataManager.saveProximityAlertOnServer(mProximityAlert);
            } else {
                next();
            }
        }

        List<Trip> newTrips = new ArrayList<Trip>();
        if (fragment instanceof LongerGigsFragment) {
            // only send trips not already sent to the server
            for (Trip trip : mTrips) {
                trip.setAlertEnabled(true);
                // Example: trips A and B were added and A was already sent, so only B goes into
                // newTrips, while both get their alerts enabled locally.
                if (!mSentToServerTrips.contains(trip)) {
                    newTrips.add(trip);
                }
            }

            // if there are no new trip alerts, go to next screen
            if (newTrips.isEmpty()) {
                // When there is nothing new to send, for instance because every trip went out on
                // an earlier pass, the page advances without logging.
                next();
                return;
            } else {
                mMixpanelManager.sendSimpleEvent("DOB set up trip alerts");
            }

            if (newTrips.size() > 0) {
                mDataManager.saveMultipleTrips(newTrips);
            }

            for (Trip trip : newTrips) {
                // Recording the sent trips stops them being sent again if the user returns and
                // presses next; clearLongerAlerts resets this set.
                mSentToServerTrips.add(trip);
            }
            // Unlike the local-alert page, this page advances without waiting for the save result.
            next();
        }
    }

    @Override
    protected void next() {
        // send exit wizard intent only if on all set fragment
        TalradorWizardFragment currentFragment = currentFragment();
        // Only leaving the all-set page starts another screen, so mExitWizardIntent and
        // mLastOnboardScreenEvent must be set by this point.
        if (currentFragment instanceof AllSetFragment) {
            startActivity(mExitWizardIntent);
            // analytics event
            mMixpanelManager.sendSimpleEvent(mLastOnboardScreenEvent);
        }
        // Re-enables both buttons that the next and no-thanks handlers disabled, before the base
        // class moves the pager.
        setNextEnabled(true);
        setNoThanksEnabled(true);
        super.next();
    }

    @Override
    protected AlertDialogFragment createExitConfirmationDialog() {
        return new AlertDialogFragment.Builder()
                .setTitleResId(R.string.driver_onboarding_exit_modal_title)
                .setMessageResId(R.string.driver_onboarding_exit_modal_body)
                .setNegativeButtonResId(R.string.no)
                .setPositiveButtonResId(R.string.yes).build();
    }

    @Override
    public void onDialogPositiveResult(final int which) {
        // Confirming the exit dialog opens the home map tab and closes the wizard, without storing
        // the flag that finishWizard sets.
        finishWizardAndStartHomeActivity();
    }

    private void finishWizardAndStartHomeActivity() {
        startActivity(HomeActivity.newIntent(getApplicationContext(), HomeActivity.TabType.MAP));
        finish();
    }

    public void onEvent(final SaveProximityAlertSuccessEvent event) {
        // After a successful local-alert save, this handler removes any existing proximity push
        // preference and then advances.
        mMixpanelManager.sendSimpleEvent("DOB set up local alerts");
        // now delete the old push
        NotificationPreference proximityPushPref =
                mDataManager.getNotificationPreference(new NotificationPreference(
                        NotificationPreference.Type.PUSH,
                        NotificationPreference.Category.PROXIMITY_ALERT));

        if (proximityPushPref != null) {
            // The preference is deleted by its stored id, and next() does not wait for the result.
            mDataManager.deleteNotificationPreference(proximityPushPref.getId());
        }
        next();
    }

    /**
     * A failed save still advances, so the user is not held on the local-alert page.
     */
    public void onEvent(final SaveProximityAlertFailureEvent event) {
        // catch failure and go to next screen.
        next();
    }

    public void onEvent(final PreferenceCreateSuccessEvent event) {
        next();
    }

    public void onEvent(final PreferenceCreateFailureEvent event) {
        // A failed preference create shows a generic error but still advances.
        toast(R.string.error_generic);
        next();
    }

    /**
     * -------------------------------------------------------------------
     * OnDriverOnboardingDataChangeListener methods
     * -------------------------------------------------------------------
     */
    @Override
    public void updateLocalAlerts(ProximityAlert proximityAlert) {
        mProximityAlert = proximityAlert;
    }

    @Override
    public void updateLongerAlerts(Trip trip) {
        mTrips.add(trip);
    }

    @Override
    public void clearLongerAlerts() {
        mTrips.clear();
        // Clearing the sent set as well means that all trips added afterwards are sent again on
        // next.
        mSentToServerTrips.clear();
    }

    @Override
    public void syncOnboardWizardButtons() {
        syncButtons();
    }

    @Override
    public boolean clickedNoThanks() {
        return mClickedNoThanks;
    }

    /**
     * -------------------------------------------------------------------
     * End OnDriverOnboardingDataChangeListener methods
     * -------------------------------------------------------------------
     */

    protected class DriverOnboardingWizardAdapter extends RegistrationWizardAdapter {

        /**
         * Field initializers run after the superclass constructor, so this list is computed once
         * per adapter from the profile at that moment, and adapter positions index into it.
         */
        List<RegistrationFragmentType> mFragmentTypes = computeRegistrationFragmentTypes();

        public DriverOnboardingWizardAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // make finding gigs next button active
            RegistrationFragmentType fragmentType =
                    mFragmentTypes.get(position);
            if (fragmentType == RegistrationFragmentType.FINDING_GIGS) {
                // The finding-gigs page gets its next button enabled as soon as it becomes the
                // primary item.
                mSingleNextButton.setEnabled(true);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        protected List<RegistrationFragmentType> computeRegistrationFragmentTypes() {
            List<RegistrationFragmentType> types = new ArrayList<>();
            Profile profile = mDataManager.getCurrentProfile();
            // Example: a missing profile or an unverified phone gives six pages starting with
            // SIGNUP, and a verified phone gives four pages starting at FINDING_GIGS.
            if (profile == null || !profile.isPhoneVerified()) {
                // if phone no is not verified, display both sign up and code confirm fragments
                types.add(RegistrationFragmentType.SIGNUP);
                types.add(RegistrationFragmentType.CODE_CONFIRMATION);
            }
            types.add(RegistrationFragmentType.FINDING_GIGS);
            types.add(RegistrationFragmentType.LOCAL_GIGS);
            types.add(RegistrationFragmentType.LONGER_GIGS);
            types.add(RegistrationFragmentType.ALL_SET);
            return types;
        }

        @Override
        public boolean isFragmentSkippable(final int position) {
            return false;
        }
    }
}
