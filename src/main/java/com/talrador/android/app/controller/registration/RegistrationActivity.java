/*
 * Abstract wizard activity that runs sign-up as a pager of steps, with a subclass choosing which
 * RegistrationFragmentType steps appear and in what order. Fragments call the RegistrationWizard
 * methods, which show a progress dialog and start work on DataManager or PhotoManager. Results
 * return as events on the main thread: success handlers dismiss the dialog and usually call
 * next(), and failure handlers go through failWithMessage to show an error dialog. A profile load
 * only advances the wizard while the SIGNUP page is showing, and the back key does nothing on the
 * code confirmation page. mAdapter must be a RegistrationWizardAdapter, because onFragmentType
 * casts it to that type.
 */
package com.talrador.android.app.controller.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.ErrorDialogFragment;
import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.controller.registration.driveronboard.AllSetFragment;
import com.talrador.android.app.controller.registration.driveronboard.FindingGigsFragment;
import com.talrador.android.app.controller.registration.driveronboard.LocalGigsFragment;
import com.talrador.android.app.controller.registration.driveronboard.LongerGigsFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.AddBankAccountFailureEvent;
import com.talrador.android.app.data.event.AddBankAccountSuccessEvent;
import com.talrador.android.app.data.event.AddCreditCardFailureEvent;
import com.talrador.android.app.data.event.AddCreditCardSuccessEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileFailureEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.PaypalLoginFailureEvent;
import com.talrador.android.app.data.event.PaypalLoginSuccessEvent;
import com.talrador.android.app.data.event.PhoneVerificationFailureEvent;
import com.talrador.android.app.data.event.PhoneVerificationSuccessEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadFailureEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadSuccessEvent;
import com.talrador.android.app.data.event.RegistrationFailureEvent;
import com.talrador.android.app.data.event.UserUpdateFailureEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.VehicleUpdateFailureEvent;
import com.talrador.android.app.data.event.VehicleUpdatedEvent;
import com.talrador.android.app.data.photo.PhotoManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public abstract class RegistrationActivity extends TalradorWizardActivity implements RegistrationWizard {

    private static final String TAG = "Talrador:" + RegistrationActivity.class.getSimpleName();

    /**
     * Each step carries the string resource for its page title; several steps share one resource,
     * so every page of the driver onboarding phase shows the same heading.
     */
    public enum RegistrationFragmentType {
        SIGNUP(R.string.sign_up),
        CODE_CONFIRMATION(R.string.sign_up),
        SELFIE(R.string.profile_photo_title),
        FINDING_GIGS(R.string.driver_onboarding_title),
        LOCAL_GIGS(R.string.driver_onboarding_title),
        LONGER_GIGS(R.string.driver_onboarding_title),
        ALL_SET(R.string.driver_onboarding_title);

        private int mTitleResId;

        RegistrationFragmentType(int titleResId) {
            mTitleResId = titleResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    /**
     * Both managers are set by RegistrationActivity$$InjectAdapter and must not be used before
     * injection has run.
     */
    @Inject protected DataManager mDataManager;
    @Inject protected PhotoManager mPhotoManager;
    /**
     * Kept by createUser so subclasses can read the social id after the registration request has
     * been sent.
     */
    protected String mSocialId;
    /**
     * Read from the intent in onCreate; it is null when the launching intent carries no such
     * extra.
     */
    private UUID mDraftGigId;

    @Override
    protected boolean usesInjection() {
        return true;
    }

    /**
     * Pager adapter that turns each position into a step from the list the subclass supplies, then
     * builds the fragment for that step.
     */
    public abstract class RegistrationWizardAdapter extends WizardFragmentAdapter {

        private List<RegistrationFragmentType> mFragmentTypes;

        public RegistrationWizardAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The list is computed inside the constructor, so an override must not depend on
            // fields of a subclass adapter, which Java has not yet initialised at this point.
            mFragmentTypes = computeRegistrationFragmentTypes();
        }

        protected abstract List<RegistrationFragmentType> computeRegistrationFragmentTypes();

        /**
         * A null or empty list yields null; otherwise a position outside the list makes get throw
         * IndexOutOfBoundsException.
         */
        protected RegistrationFragmentType getRegistrationFragmentType(int position) {
            if (mFragmentTypes == null || mFragmentTypes.isEmpty()) {
                return null;
            }
            return mFragmentTypes.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RegistrationFragmentType type = getRegistrationFragmentType(position);
            return getString(type.getTitleResId());
        }

        @Override
        public TalradorWizardFragment getItem(int position) {
            TalradorWizardFragment fragment = null;
            RegistrationFragmentType type = getRegistrationFragmentType(position);
            // Every call builds a new fragment; the code confirmation step also blocks navigation
            // back to the sign-up form.
            switch (type) {
                case SIGNUP:
                    fragment = SignupFragment.newInstance();
                    break;
                case CODE_CONFIRMATION:
                    fragment = CodeConfirmationFragment.newInstance();
                    fragment.setCanNavigatePrevious(false);
                    break;
                case SELFIE:
                    fragment = getSelfieFragment();
                    break;
                case FINDING_GIGS:
                    fragment = FindingGigsFragment.newInstance();
                    break;
                case LOCAL_GIGS:
                    fragment = LocalGigsFragment.newInstance();
                    break;
                case LONGER_GIGS:
                    fragment = LongerGigsFragment.newInstance();
                    break;
                case ALL_SET:
                    fragment = AllSetFragment.newInstance();
                    break;
            }
            // The first page never allows going back, whatever its type. For example, a list whose
            // position 0 is SELFIE gets canNavigatePrevious set to true in getSelfieFragment and
            // then reset to false here.
            if (fragment != null && position == 0) {
                fragment.setCanNavigatePrevious(false);
            }
            return fragment;
        }

        /**
         * Protected hook for the selfie step; the default fragment allows navigating back.
         */
        protected TakeSelfieFragment getSelfieFragment() {
            TakeSelfieFragment fragment = TakeSelfieFragment.newInstance();
            fragment.setCanNavigatePrevious(true);
            return fragment;
        }


    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wizard;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableConnectivityAlert();
        mDraftGigId = (UUID) getIntent().getSerializableExtra("RegistrationActivity.DraftStartedOnRegistration");
        // When the pager lands on the code confirmation page, its keyboard is opened straight away
        // for entering the code.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //not implemented
            }

            @Override
            public void onPageSelected(int position) {
                // currentFragment can still be null, for example before the pager has attached a
                // fragment, so the handler returns early.
                if (currentFragment() == null) {
                    return;
                }
                if (currentFragment() instanceof CodeConfirmationFragment) {
                    ((CodeConfirmationFragment) currentFragment()).showKeyboard();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //not implemented
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request code 0 matches the picker started in selectAvatar. A successful pick is handed
        // to PhotoManager under the selfie photo key, and any other request or a cancelled pick
        // goes to the superclass.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPhotoManager.loadPhotoFile(resultIntent, "TakeSelfieFragment.PhotoFileSelfie", 0);
        } else {
            super.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }

    //// Events

    public void onEventMainThread(LoadCurrentProfileSuccessEvent event) {
        //dismiss dialog
        dismissProgressDialog();
        //if on signup fragment
        if (!onFragmentType(RegistrationFragmentType.SIGNUP)) {
            // Profile loads started elsewhere, such as the one in finishWizard, also arrive here,
            // so the wizard only advances when the SIGNUP page is current.
            return;
        }
        next();//let's move forward
    }

    /**
     * The position is checked against getCount before the lookup. For example, with three steps
     * and currPos 3 the type stays null and the method returns false instead of throwing.
     */
    protected boolean onFragmentType(RegistrationFragmentType registrationFragmentType) {
        //ensure we're on the right page
        int currPos = mViewPager.getCurrentItem();
        RegistrationFragmentType currentType = null;
        if (currPos < mAdapter.getCount()) {
            currentType = ((RegistrationWizardAdapter) mAdapter).getRegistrationFragmentType(currPos);
        }
        return currentType != null && currentType == registrationFragmentType;
    }

    public void onEventMainThread(LoadCurrentProfileFailureEvent event) {
        failWithMessage(R.string.login_failed_message);
    }

    /**
     * Registration and bank account failures show the message carried by the event; the other
     * failure handlers use fixed string resources.
     */
    public void onEventMainThread(RegistrationFailureEvent event) {
        failWithMessage(event.getMessage());
    }

    /**
     * Each success handler below dismisses the progress dialog opened by the matching request and
     * moves to the next page.
     */
    public void onEventMainThread(UserUpdateSuccessEvent event) {
        dismissProgressDialog();
        next();//let's move forward
    }

    public void onEventMainThread(UserUpdateFailureEvent event) {
        failWithMessage(R.string.could_not_save_changes_error);
    }

    public void onEventMainThread(AddCreditCardSuccessEvent event) {
        dismissProgressDialog();
        next();
    }

    public void onEventMainThread(AddCreditCardFailureEvent event) {
        failWithMessage(R.string.could_not_save_credit_card_error);
    }

    public void onEventMainThread(PaypalLoginSuccessEvent event) {
        dismissProgressDialog();
        next();
    }

    public void onEventMainThread(PaypalLoginFailureEvent event) {
        failWithMessage(R.string.paypal_login_fail_msg);
    }

    public void onEventMainThread(AddBankAccountSuccessEvent event) {
        dismissProgressDialog();
        next();
    }

    public void onEventMainThread(AddBankAccountFailureEvent event) {
        failWithMessage(event.getMessage());
    }

    public void onEventMainThread(PhoneVerificationSuccessEvent event) {
        dismissProgressDialog();
        //let's move forward
        next();
    }

    public void onEventMainThread(PhoneVerificationFailureEvent event) {
        failWithMessage(R.string.code_confirmation_failed);
    }

    public void onEventMainThread(ProfileAvatarUploadSuccessEvent event) {
        dismissProgressDialog();
        next();
    }

    public void onEventMainThread(ProfileAvatarUploadFailureEvent event) {
        failWithMessage(R.string.unable_to_upload_avatar);
    }

    /**
     * A vehicle update only closes the dialog and leaves the current page as it is.
     */
    public void onEventMainThread(VehicleUpdatedEvent event) {
        dismissProgressDialog();
    }

    public void onEventMainThread(VehicleUpdateFailureEvent event) {
        failWithMessage(R.string.could_not_save_vehicle);
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed on the code confirmation page, so the user cannot return to
        // the sign-up form from there.
        if (onFragmentType(RegistrationFragmentType.CODE_CONFIRMATION)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDialogPositiveResult(int requestCode) {
        //track event from fragments
        if (currentFragment() != null) {
            // The current fragment sends its tracking event before the superclass handles the
            // dialog result.
            currentFragment().sendMixPanelEvent();
        }
        super.onDialogPositiveResult(requestCode);
    }

    @Override
    protected void finishWizard() {
        // The superclass finishes first, then a fresh profile load starts; its success event does
        // not advance the wizard unless the SIGNUP page is current.
        super.finishWizard();
        //load profile data
        mDataManager.loadCurrentProfile();
    }

    @Override
    protected AlertDialogFragment createExitConfirmationDialog() {
        // Dialog shown when the user asks to leave registration before finishing.
        return new AlertDialogFragment.Builder()
                .setTitleResId(R.string.registration_exit_confirmation_title)
                .setMessageResId(R.string.registration_exit_confirmation_message)
                .setPositiveButtonResId(R.string.registration_exit_confirmation_positive_button)
                .setNegativeButtonResId(R.string.registration_exit_confirmation_negative_button)
                .build();
    }

    @Override
    public void createUser(String firstName, String lastName, String email, String password, String phone, String socialId) {
        mSocialId = socialId;
        // The progress dialog stays up until a registration failure event or another result
        // handler dismisses it.
        showProgressDialog();
        mDataManager.registerUser(firstName, lastName, email, password, phone, socialId);
    }

    @Override
    public void confirmPhone(String confirmationCode) {
        showProgressDialog();
        // Success arrives as PhoneVerificationSuccessEvent and moves on; failure shows the code
        // confirmation error.
        mDataManager.confirmPhoneNumber(confirmationCode);
    }

    @Override
    public UUID getIntentDraftIdExtra() {
        return mDraftGigId;
    }

    protected void failWithMessage(int stringResId) {
        failWithMessage(getString(stringResId));
    }

    /**
     * The progress dialog is dismissed first, so the error dialog, tagged "error", is not left
     * behind the spinner.
     */
    protected void failWithMessage(String message) {
        dismissProgressDialog();
        ErrorDialogFragment.newInstance(message)
                .show(getSupportFragmentManager(), "error");
    }

    @Override
    public void selectAvatar() {
        // Request code 0 routes the result back to the branch in onActivityResult that loads the
        // selfie photo.
        startActivityForResult(mPhotoManager.newIntent(), 0);
    }

    @Override
    public void uploadAvatar(File file) {
        showProgressDialog();
        // Completion comes back as ProfileAvatarUploadSuccessEvent or
        // ProfileAvatarUploadFailureEvent.
        mDataManager.uploadProfileImage(file);
    }
}
