/*
 * Collects name, email, password and phone for a new account, or fills them from a social profile,
 * and asks the registration wizard to create the user. A social profile can arrive from the
 * activity intent in onCreate or from the Facebook button, which loads the profile through
 * mDataManager and then tries loginSocial. The login result events then decide between two
 * outcomes: the activity finishes, or the form is filled and revalidated for signup. Field rules
 * run through the validation annotations and the base class helpers, and validateSecondStage
 * checks the password separately. next creates the user only while no current profile exists.
 */
package com.talrador.android.app.controller.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LoadSocialProfileFailureEvent;
import com.talrador.android.app.data.event.LoadSocialProfileSuccessEvent;
import com.talrador.android.app.data.event.LoginFailureEvent;
import com.talrador.android.app.data.event.LoginSuccessEvent;
import com.talrador.android.app.data.event.analytics.registration.SignupWithEmailAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.SignupWithFacebookAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.SignupScreenEvent;
import com.talrador.android.app.data.listeners.PrivacyPolicyClickListener;
import com.talrador.android.app.data.listeners.TermsAndConditionsClickListener;
import com.talrador.android.app.data.model.SocialNetworkProfile;
import com.talrador.android.app.data.model.SocialRegistrationType;
import com.talrador.android.app.util.TalradorNameUtils;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorPasswordUtils;
import com.talrador.android.app.util.SupportTextUtils;
import com.talrador.android.app.view.ErrorEditText;
import com.talrador.android.app.view.PhoneNumberEditText;

public class SignupFragment extends RegistrationWizardFragment {
    /**
     * Static, so the value is shared by every SignupFragment instance. It is set true when a
     * social profile has loaded and a social login starts, and cleared by whichever login result
     * event arrives next, so those handlers ignore logins not started here.
     */
    private static boolean TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL;

    /**
     * The order values make validation run in this sequence: first name required (1), first name
     * pattern (2), last name (3, 4), email required then format (5, 6), and phone length (7). The
     * password has no annotation and is checked in validateSecondStage.
     */
    @Email(order = 6, messageResId = R.string.invalid_email_message)
    @Required(order = 5)
    @BindView(R.id.fragment_signup_email_edittext)
    protected ErrorEditText mEmailEditText;

    @BindView(R.id.fragment_signup_facebook_login_container)
    protected FrameLayout mFacebookLoginContainer;

    @BindView(R.id.view_facebook_login_textview)
    protected TextView mFacebookLoginTextView;

    /**
     * Set when a failed social login falls back to signup, so next posts the Facebook analytic
     * event instead of the email one, then reset after that single post.
     */
    private boolean mFacebookSignUpAttempt;

    /**
     * Allows only ASCII letters, hyphen, en dash, dot, space and apostrophe: "Mary-Jane O'Neil"
     * passes, while "José" fails because é is outside a-zA-Z.
     */
    @Regex(order = 2, pattern = "[-\u2013a-zA-Z. ']+", messageResId = R.string.limited_characters_error_msg)
    @Required(order = 1)
    @BindView(R.id.fragment_signup_firstname_edittext)
    protected ErrorEditText mFirstNameEditText;

    @Regex(order = 4, pattern = "[-\u2013a-zA-Z. ']+", messageResId = R.string.limited_characters_error_msg)
    @Required(order = 3)
    @BindView(R.id.fragment_signup_lastname_edittext)
    protected ErrorEditText mLastNameEditText;

    @BindView(R.id.fragment_signup_or_view)
    protected View mOrView;

    @BindView(R.id.fragment_signup_password_edittext)
    protected ErrorEditText mPasswordEditText;

    @BindView(R.id.fragment_signup_password_textinputlayout)
    protected TextInputLayout mPasswordTextInputLayout;

    /**
     * The phone text must be exactly 14 characters as shown in the PhoneNumberEditText; next
     * converts it with TalradorNumberUtils.parseNumber before passing it on.
     */
    @TextRule(order = 7,
              maxLength = 14,
              minLength = 14,
              messageResId = R.string.invalid_phone_message)
    @BindView(R.id.fragment_signup_number)
    protected PhoneNumberEditText mPhone;

    @BindView(R.id.fragment_signup_terms_message)
    protected TextView mTermsTextView;

    /**
     * mAccessToken and mSocialId are copied from the social profile in populateFromFacebook; a
     * non-empty mSocialId makes next send the access token as the password.
     */
    private String mAccessToken;
    private String mSocialId;
    /**
     * Read from the activity intent in onCreate, or replaced by LoadSocialProfileSuccessEvent;
     * while it is null, populateFromFacebook does nothing.
     */
    private SocialNetworkProfile mSocialProfile;

    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves mSocialProfile null, and the form then starts without social
        // data.
        mSocialProfile = (SocialNetworkProfile) getActivity().getIntent()
                .getSerializableExtra("LoginFragment.SocialProfile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Binding must happen before any view field is touched below; the returned Unbinder is
        // kept in mUnbinder so the views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        // Name editTexts to have NameInputFilter
        mFirstNameEditText.setFilters(new InputFilter[]{TalradorNameUtils.getNameInputFilter()});
        mLastNameEditText.setFilters(new InputFilter[]{TalradorNameUtils.getNameInputFilter()});
        mFacebookLoginTextView.setText(R.string.sign_up_with_facebook);
        // Add focus changes validation
        addValidationOnFocusChange(mFirstNameEditText,
                                   mLastNameEditText,
                                   mEmailEditText,
                                   mPasswordEditText,
                                   mPhone);
        addValidationOnTextChange(mFirstNameEditText,
                                  mLastNameEditText,
                                  mEmailEditText,
                                  mPasswordEditText,
                                  mPhone);
        // Autofill runs first and the social profile second, so when both exist, non-empty social
        // names and the social email replace the autofilled values.
        if (mProfile != null) {
            autofillProfile();
        }
        populateFromFacebook();
        setupTermsTextView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventHelper.postEvent(new SignupScreenEvent());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // allow data manager process results of facebook login
        mDataManager.handleSocialLoginActivityResults(requestCode, resultCode, data);
    }

    /**
     * Copies the social profile into the form and hides the password input, its layout, the
     * Facebook button and the divider, because the access token stands in for a password. Empty
     * names are skipped so existing text stays, while the email is always overwritten.
     */
    private void populateFromFacebook() {
        if (mSocialProfile == null) {
            return;
        }
        String firstName = mSocialProfile.getFirstName();
        String lastName = mSocialProfile.getLastName();
        if (!TextUtils.isEmpty(firstName)) {
            mFirstNameEditText.setText(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            mLastNameEditText.setText(lastName);
        }
        mEmailEditText.setText(mSocialProfile.getEmail());
        mAccessToken = mSocialProfile.getAccessToken();
        mSocialId = mSocialProfile.getId();

        // We have social profile so we dont need inputs
        mPasswordEditText.setVisibility(View.GONE);
        mPasswordTextInputLayout.setVisibility(View.GONE);
        mFacebookLoginContainer.setVisibility(View.GONE);
        mOrView.setVisibility(View.GONE);
    }

    /**
     * First step of the Facebook flow: keep the loaded profile, mark the login as started here,
     * and try logging in with it. The outcome is handled by the LoginSuccessEvent and
     * LoginFailureEvent handlers below.
     */
    public void onEvent(LoadSocialProfileSuccessEvent event) {
        mSocialProfile = event.getProfile();
        // user has iniatilized login to ovreride normal sign up flow
        TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL = true;
        mDataManager.loginSocial(mSocialProfile);
    }

    /**
     * Only Facebook failures show a toast; other registration types are ignored.
     */
    public void onEvent(LoadSocialProfileFailureEvent event) {
        switch (event.getType()) {
            case FACEBOOK:
                toast("Failed to login to Facebook");
                break;
            default:
                break;
        }
    }

    /**
     * A social login started here succeeded, so the account already exists. The flag is cleared,
     * the home map tab opens unless the wizard carries a draft id, and the host activity finishes.
     * While the flag is false, these events are ignored.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL) { // this is user trying to login with existing account
            TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL = false;
            if (mRegistrationWizard.getIntentDraftIdExtra() == null) {
                // Start Map tab if no draft id was passed in
                startActivity(HomeActivity.newIntent(getContext(), HomeActivity.TabType.MAP));
            }
            getActivity().finish();
        }
    }

    /**
     * The social login failed, so the social profile becomes the signup data: the fields are
     * filled, the password input is hidden, the form is revalidated, and the next signup is marked
     * as a Facebook attempt for analytics.
     */
    public void onEvent(LoginFailureEvent event) {
        if (TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL) {
            // login failed, lets use signup flow to create account
            TAG_EXISTING_ACCOUNT_LOGIN_VIA_SOCIAL = false;
            mFacebookSignUpAttempt = true;
            populateFromFacebook();
            runValidation();
        }
    }

    @OnClick(R.id.fragment_signup_facebook_login_container)
    protected void onFacebookLoginButtonClick() {
        // Passes this fragment along with the request; the loaded profile or failure is handled by
        // the LoadSocialProfile event handlers above.
        mDataManager.loadSocialProfile(SocialRegistrationType.FACEBOOK,
                                       this);
    }

    /**
     * Used when a profile already exists at view creation. First name, email and phone are copied,
     * and the email, password and phone fields are disabled so they cannot be edited. The last
     * name is not filled here.
     */
    private void autofillProfile() {
        mFirstNameEditText.setText(mProfile.getFirstName());
        mEmailEditText.setText(mProfile.getEmail());
        mEmailEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mPasswordEditText.setText("123456q.");  //Dummy password so validation does not fail
        mPhone.setText(mProfile.getPhoneNumber());
        mPhone.setEnabled(false);
    }

    /**
     * Builds the agreement sentence from five string pieces: the second opens the privacy policy
     * and the fourth opens the terms and conditions.
     */
    private void setupTermsTextView() {
        SupportTextUtils.integrateInternalLink(mTermsTextView,
                                               new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_1),
                                               new SupportTextUtils.LinkText(R.string.ftue_final_screen_agreement_2,
                                                            new PrivacyPolicyClickListener(getActivity())),
                                               new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_3),
                                               new SupportTextUtils.LinkText(R.string.ftue_final_screen_agreement_4,
                                                            new TermsAndConditionsClickListener(getActivity())),
                                               new SupportTextUtils.Text(R.string.ftue_final_screen_agreement_5, false));
        // Without LinkMovementMethod the TextView does not pass taps to its link spans, so the two
        // links would not respond.
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean validateSecondStage() {
        // In the social flow the password is hidden, so only a visible password is checked and a
        // hidden one passes.
        if (mPasswordEditText.getVisibility() == View.VISIBLE) {
            TalradorPasswordUtils.ValidationResultType passwordValidationResult = TalradorPasswordUtils.validatePassword(
                    mPasswordEditText.getText().toString());
            if (passwordValidationResult == TalradorPasswordUtils.ValidationResultType.VALID) {
                return true;
            }
            else {
                // On failure, the message for that result type is shown on the field and focus
                // moves there, so the user lands on the field to correct.
                String errorMessage = getString(TalradorPasswordUtils.getValidationResultString(passwordValidationResult));
                mPasswordEditText.setError(errorMessage);
                mPasswordEditText.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Called by the parent activity when next is clicked on wizard footer
     *
     * @return true when it is finished with it's job and ready to move to next page
     */
    @Override
    public boolean next() {
        // The current profile is re-read on every call, so once a profile exists this returns true
        // without creating another user.
        mProfile = mDataManager.getCurrentProfile();
        if (mProfile == null) {
            String firstName = mFirstNameEditText.getText().toString();
            String lastName = mLastNameEditText.getText().toString();
            String email = mEmailEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            // Social id and accesss token has priority over password
            if (!TextUtils.isEmpty(mSocialId)) {
                // With a social id, the access token replaces whatever password text is present,
                // because the password field is hidden in that flow.
                password = mAccessToken;
            }
            String phone = TalradorNumberUtils.parseNumber(mPhone.getText().toString());
            mRegistrationWizard.createUser(firstName, lastName, email, password, phone, mSocialId);
            EventHelper.postEvent(mFacebookSignUpAttempt ?
                    new SignupWithFacebookAnalyticEvent() :
                    new SignupWithEmailAnalyticEvent());
            mFacebookSignUpAttempt = false;
            // Returning false keeps the wizard on this page while the user is being created.
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }
}
