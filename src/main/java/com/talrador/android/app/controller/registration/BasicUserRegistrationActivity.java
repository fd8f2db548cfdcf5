/*
 * Runs the sign-up wizard for a basic user: phone entry, code confirmation and, unless the launch
 * intent turns it off, a selfie step. The launch extras decide which steps appear and where the
 * user goes afterwards. The inner adapter builds the page list from the current profile and the
 * selfie flag. Finishing from the last step, the skip action or an early phone verification all
 * goes through finishWizard, which may link the profile to saved draft gigs before opening the
 * next screen. The up button stays hidden on every page, and back is ignored on the selfie page.
 */
package com.talrador.android.app.controller.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.PhoneVerificationSuccessEvent;
import com.talrador.android.app.data.event.ShowDestinationTripMapEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class BasicUserRegistrationActivity extends RegistrationActivity {

    /**
     * Extra key for whether the selfie step is shown; when absent the step is shown.
     */
    private static final String BASIC_REGISTRATION_DISPLAY_SELFIE_FRAGMENT =
            "BasicUserRegistration.DisplaySelfieFragment";
    /**
     * Extra key for opening the web registration screen instead of the home screen when the wizard
     * ends; when absent it is false.
     */
    private static final String BASIC_REGISTRATION_INCLUDE_TALRADOR_REGISTRATION =
            "BasicUserRegistration.IncludeTalradorRegistration";

    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been created.
     */
    private MenuItem mSkipMenuItem;
    /**
     * Determines if the {@link TakeSelfieFragment} is included as the final wizard step
     */
    private boolean mSelfieFragmentVisible = true;

    public BasicUserRegistrationActivity() {
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BasicUserRegistrationActivity.class);
    }

    public static Intent newIntent(Context context, boolean selfieFragmentVisible) {
        Intent intent = new Intent(context, BasicUserRegistrationActivity.class);
        intent.putExtra(BASIC_REGISTRATION_DISPLAY_SELFIE_FRAGMENT, selfieFragmentVisible);
        return intent;
    }

    public static Intent newIntent(Context context, boolean selfieFragmentVisible, boolean includeTalradorRegistration) {
        Intent intent = new Intent(context, BasicUserRegistrationActivity.class);
        intent.putExtra(BASIC_REGISTRATION_DISPLAY_SELFIE_FRAGMENT, selfieFragmentVisible);
        intent.putExtra(BASIC_REGISTRATION_INCLUDE_TALRADOR_REGISTRATION, includeTalradorRegistration);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set if the base class builds the page
        // list there, because that list reads it.
        mSelfieFragmentVisible = getIntent().getBooleanExtra(BASIC_REGISTRATION_DISPLAY_SELFIE_FRAGMENT, true);

        super.onCreate(savedInstanceState);

        hideHomeAsUpButton();
        // Hides the up button again on each page change, so it stays hidden whichever page is
        // shown.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hideHomeAsUpButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_basic_registration, menu);
        mSkipMenuItem = menu.findItem(R.id.activity_basic_registration_skip);
        // Sets the skip item's visibility for the page shown when the menu is built; only the
        // selfie page makes it visible.
        updateSkipMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than skip goes to the base class; skip ends the wizard at once.
        if (id != R.id.activity_basic_registration_skip) {
            return super.onOptionsItemSelected(item);
        }
        finishWizard();
        return true;
    }

    @Override
    public void onEventMainThread(PhoneVerificationSuccessEvent event) {
        // With a non-empty social id, a successful verification ends the wizard right away;
        // otherwise the base class handles the event.
        if (!TextUtils.isEmpty(mSocialId)) {
            dismissProgressDialog();
            finishWizard();
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public WizardFragmentAdapter newAdapter() {
        return new BasicUserRegistrationWizardAdapter(getSupportFragmentManager());
    }

    @Override
    public void updateSkipMenuItem() {
        int position = mViewPager.getCurrentItem();
        boolean isFragmentIndexSkippable = mAdapter.isFragmentSkippable(position);
        mSkipMenuItem.setVisible(isFragmentIndexSkippable);
    }

    @Override
    protected void finishWizard() {
        Profile profile = mDataManager.getCurrentProfile();
        /**
         * If there are existing drafts and the current profile is basic, link the current profile
         * to the draft.
         *
         * Do not associate the profile to draft if the selfie fragment is visible.
         */
        if (mDataManager.hasDrafts() && profile != null && profile.isBasic() && !mSelfieFragmentVisible) {
            // For each draft, set the profile on contacts that have no profile id yet
            for (GigDetail draft: mDataManager.getMyDraftGigs()) {
                // Only contacts marked as profiles whose profile id is still 0 are changed. For
                // example, a pickup contact with id 0 gets the current profile's id, while one
                // already holding 57 keeps it.
                Person pickupContact = draft.getPickupContact();
                if (pickupContact != null) {
                    if (pickupContact.isProfile() && pickupContact.getProfileId() == 0) {
                        if (profile != null) {
                            pickupContact.setProfileId(profile.getId());
                        }
                    }
                }
                Person deliveryContact = draft.getDeliveryContact();
                if (deliveryContact != null) {
                    if (deliveryContact.isProfile() && deliveryContact.getProfileId() == 0) {
                        if (profile != null) {
                            deliveryContact.setProfileId(profile.getId());
                        }
                    }
                }
            }
        }
        // The default destination is the home screen on its profile tab; the include-registration
        // extra replaces it with the web registration screen, called with 1.
        Intent nextActivityIntent = HomeActivity.newIntent(this, HomeActivity.TabType.PROFILE);
        if (getIntent().getBooleanExtra(BASIC_REGISTRATION_INCLUDE_TALRADOR_REGISTRATION, false)) {
            nextActivityIntent = TalradorWebRegistrationActivity.newIntent(this, 1);
        }
        // When the wizard was opened with a draft id it only closes. The next screen is not
        // started, no destination-trip event is posted and the base finishWizard is not run.
        if (getIntentDraftIdExtra() != null) {
            finish();
            return;
        }
        startActivity(nextActivityIntent);
        // The destination-trip event is posted only when a trip is stored, and only after the next
        // screen has been started.
        if (mDataManager.getDestinationTrip() != null) {
            EventHelper.postEvent(new ShowDestinationTripMapEvent(mDataManager.getDestinationTrip()));
        }
        super.finishWizard();
    }

    @Override
    public void onBackPressed() {
        Fragment lastFragment = currentFragment();
        // Back is swallowed on the selfie page, matching the selfie fragment being built with
        // previous navigation turned off.
        if (lastFragment instanceof TakeSelfieFragment) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Turns off the home button and its up arrow; with no action bar there is nothing to hide.
     */
    private void hideHomeAsUpButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    protected class BasicUserRegistrationWizardAdapter extends RegistrationWizardAdapter {
        public BasicUserRegistrationWizardAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        protected List<RegistrationFragmentType> computeRegistrationFragmentTypes() {
            List<RegistrationFragmentType> registrationFragments = new ArrayList<>();
            Profile currentProfile = mDataManager.getCurrentProfile();
            if (currentProfile == null || !currentProfile.isPhoneVerified()) {
                registrationFragments.add(RegistrationFragmentType.SIGNUP);
                registrationFragments.add(RegistrationFragmentType.CODE_CONFIRMATION);
                if (mSelfieFragmentVisible) {
                    registrationFragments
                            .add(RegistrationActivity.RegistrationFragmentType.SELFIE);
                }
            }
            return registrationFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page shares the same sign-up title.
            return getString(R.string.sign_up);
        }

        @Override
        protected TakeSelfieFragment getSelfieFragment() {
            TakeSelfieFragment fragment = TakeSelfieFragment.newInstance();
            // The selfie page cannot go back to code confirmation, in line with onBackPressed.
            fragment.setCanNavigatePrevious(false);
            return fragment;
        }

        @Override
        public boolean isFragmentSkippable(int position) {
            RegistrationFragmentType fragmentType = getRegistrationFragmentType(position);
            if (fragmentType == null) {
                return false;
            }

            switch(fragmentType) {
                case SELFIE:
                    return true;
                default:
                    return false;
            }
        }
    }
}
