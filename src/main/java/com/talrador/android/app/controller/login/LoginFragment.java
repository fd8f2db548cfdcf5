/*
 * Login screen that signs a user in with email and password or through Facebook, then routes them
 * to a destination chosen by an integer fragment argument. The login button stays disabled until
 * field validation succeeds, and it is disabled again while a request is pending. Requests go
 * through the injected DataManager, and outcomes come back to the onEvent handlers as success or
 * failure events. Destination 3 needs a second step: the current profile is loaded after login,
 * and the LoadCurrentProfileSuccessEvent handler finishes the routing.
 */
package com.talrador.android.app.controller.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LinkDestinationInviteFriendsEvent;
import com.talrador.android.app.data.event.LinkDestinationNotificationsEvent;
import com.talrador.android.app.data.event.LinkDestinationPromoCodeEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileFailureEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadSocialProfileFailureEvent;
import com.talrador.android.app.data.event.LoadSocialProfileSuccessEvent;
import com.talrador.android.app.data.event.LoginFailureEvent;
import com.talrador.android.app.data.event.LoginSuccessEvent;
import com.talrador.android.app.data.event.TalradorEvent;
import com.talrador.android.app.data.event.ShowDestinationGigDetailEvent;
import com.talrador.android.app.data.event.ShowDestinationTripMapEvent;
import com.talrador.android.app.data.event.analytics.screens.onboaring.LoginScreenEvent;
import com.talrador.android.app.data.event.analytics.session.LoginAnalyticEvent;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.SocialNetworkProfile;
import com.talrador.android.app.data.model.SocialRegistrationType;
import com.talrador.android.app.view.ErrorEditText;

import java.util.UUID;

import javax.inject.Inject;

public class LoginFragment extends TalradorFragment {

  /**
   * Bundle keys for the routing destination and the optional draft gig id that newInstance stores
   * and the LoginSuccessEvent handler reads back.
   */
  private static final String LOGIN_DESTINATION                 = "LoginFragment.LoginDestination";
  private static final String LOGIN_DESTINATION_DRAFT_GIG_ID    = "LoginFragment.LoginDestinationDraftId";

  /**
   * A RESULT_OK returned under this code from the forgot-password screen starts a Facebook login.
   */
  private static final int REQUEST_CODE_FORGOT_PASSWORD = 0;

  @Inject
  protected DataManager mDataManager;

  /**
   * Validation order puts Required on the email first, then the Email format check, then Required
   * on the password.
   */
  @Required(order = 1)
  @Email(order = 2,
      messageResId = R.string.invalid_email_message)
  @BindView(R.id.fragment_login_email_text)
  protected ErrorEditText mEmailText;

  @Required(order = 3)
  @BindView(R.id.fragment_login_password_text)
  protected ErrorEditText mPasswordText;

  @BindView(R.id.fragment_login_login_button)
  protected Button mLoginButton;

  @BindView(R.id.view_facebook_login_textview)
  protected TextView mFacebookLoginTextView;

  /**
   * mDraftGigId is filled only for destination 3. mSocialProfile keeps the Facebook profile so the
   * 401 branch of the login-failure handler can hand it to registration.
   */
  private UUID               mDraftGigId;
  private SocialNetworkProfile mSocialProfile;

  public static Fragment newInstance(int loginDestination) {
    Bundle args = new Bundle();
    args.putInt(LOGIN_DESTINATION, loginDestination);
    Fragment fragment = new LoginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Same as the single-argument factory, but it also stores a draft gig id, which is read only
   * when the destination is 3.
   */
  public static Fragment newInstance(int loginDestination, UUID draftGigId) {
    Bundle args = new Bundle();
    args.putInt(LOGIN_DESTINATION, loginDestination);
    args.putSerializable(LOGIN_DESTINATION_DRAFT_GIG_ID, draftGigId);
    Fragment fragment = new LoginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean usesInjection() {
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_login, container, false);
    mUnbinder = ButterKnife.bind(this, v);

    mFacebookLoginTextView.setText(R.string.login_with_facebook);

    // The button starts disabled; onValidationSucceeded is what enables it.
    mLoginButton.setEnabled(false);

    // Fields are validated both when focus leaves them and as text changes, so the button state
    // follows each edit.
    addValidationOnFocusChange(mEmailText, mPasswordText);
    addValidationOnTextChange(mEmailText, mPasswordText);

    return v;
  }

  @Override
  protected boolean registerForEvents() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A screen analytics event is posted on every resume, including returns from the
    // forgot-password or Facebook screens.
    EventHelper.postEvent(new LoginScreenEvent());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result, including the forgot-password one, is still forwarded to DataManager so a
    // pending social login can finish.
    if (requestCode == REQUEST_CODE_FORGOT_PASSWORD && resultCode == Activity.RESULT_OK) {
      facebookLogin();
    }
    mDataManager.handleSocialLoginActivityResults(requestCode, resultCode, data);
  }

  @OnClick(R.id.fragment_login_login_button)
  protected void login() {
    // Disabling the button blocks repeat submissions; the LoginFailureEvent handler enables it
    // again.
    mLoginButton.setEnabled(false);
    showProgressDialog(R.string.login_progress_message);
    String emailText = mEmailText.getText().toString();
    String passwordText = mPasswordText.getText().toString();
    mDataManager.login(emailText, passwordText);
  }

  @OnClick(R.id.fragment_login_forgot_password_button)
  protected void startForgotPasswordActivity() {
    startActivityForResult(ForgotPasswordActivity.newIntent(getActivity()), REQUEST_CODE_FORGOT_PASSWORD);
  }

  @OnClick(R.id.fragment_login_facebook_login_container)
  protected void onFacebookLonginContainerClicked() {
    facebookLogin();
  }

  /**
   * The profile is stored before the social login starts, because the LoginFailureEvent handler
   * may need it to pre-fill registration.
   */
  public void onEvent(LoadSocialProfileSuccessEvent event) {
    mSocialProfile = event.getProfile();
    mDataManager.loginSocial(mSocialProfile);
  }

  public void onEvent(LoadSocialProfileFailureEvent event) {
    // Only the FACEBOOK type shows a message; failures of other types are ignored silently.
    switch (event.getType()) {
      case FACEBOOK:
        toast("Failed to login to facebook");
        break;
    }
  }

  public void facebookLogin() {
    // The fragment is passed along, and onActivityResult forwards results back to
    // handleSocialLoginActivityResults.
    mDataManager.loadSocialProfile(SocialRegistrationType.FACEBOOK, this);
  }

  @OnEditorAction(R.id.fragment_login_password_text)
  protected boolean onEditorAction(int actionId) {
    boolean handled;

    // The IME Go action and the app's own login action both count. The action is consumed even
    // while the button is disabled, so invalid input submits nothing. Any other action returns
    // false and is left to the system.
    if (actionId == EditorInfo.IME_ACTION_GO || actionId == getResources().getInteger(R.integer.action_login)) {
      if (mLoginButton.isEnabled()) {
        login();
      }
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Routes on the stored destination. For example, destination 4 builds a HomeActivity intent on
   * the MAP tab and a LinkDestinationNotificationsEvent. The home screen is started and this
   * activity finishes with RESULT_OK before the link event is posted. Destinations 1 and 2 only
   * finish the activity. 3 starts a profile load. 6 has no case here, and any unlisted value
   * leaves only the analytics event.
   */
  public void onEvent(LoginSuccessEvent event) {
    hideKeyboard();

    Activity activity = getActivity();

    Intent homeActivity = null;
    TalradorEvent linkEvent = null;

    switch (getArguments().getInt(LOGIN_DESTINATION)) {
      case 0:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        break;
      case 1:
        activity.finish();
        break;
      case 2:
        activity.finish();
        break;
      case 3:
        // Loading the profile is skipped when the fragment is hidden or no session token is
        // present; in that case nothing further happens after the analytics event.
        mDraftGigId = (UUID) getArguments().get(LOGIN_DESTINATION_DRAFT_GIG_ID);
        if (mIsFragmentVisibleNow && mDataManager.isSessionTokenPresent()) {
          mDataManager.loadCurrentProfile();
        }
        break;
      case 4:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        linkEvent = new LinkDestinationNotificationsEvent();
        break;
      case 5:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        linkEvent = new LinkDestinationPromoCodeEvent();
        break;
      case 7:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        // The gig id and trip are read from DataManager at this moment, not from the fragment
        // arguments.
        linkEvent = new ShowDestinationGigDetailEvent(mDataManager.getDestinationGigId());
        break;
      case 8:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        linkEvent = new ShowDestinationTripMapEvent(mDataManager.getDestinationTrip());
        break;
      case 9:
        homeActivity = HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP);
        mDataManager.setLoginFromFTUE(true);
        break;
    }

    // Login analytics are posted for every destination, before any navigation.
    LoginAnalyticEvent analyticEvent = new LoginAnalyticEvent();
    EventHelper.postEvent(analyticEvent);

    // Starting home, setting RESULT_OK and finishing happen together; the link event is posted
    // last, after the home activity has been requested.
    if (homeActivity != null) {
      startActivity(homeActivity);
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
    if (linkEvent != null) {
      EventHelper.postEvent(linkEvent);
    }
  }

  public void onEvent(LoadCurrentProfileSuccessEvent event) {

    // Destination 6 is handled before the visibility check, so it opens the home screen with an
    // invite-friends link even when the fragment is hidden.
    if (getArguments().getInt(LOGIN_DESTINATION) == 6) {
      startActivity(HomeActivity.newIntent(getActivity(), HomeActivity.TabType.MAP));
      EventHelper.postEvent(new LinkDestinationInviteFriendsEvent());
      getActivity().finish();
      return;
    }

    // A hidden fragment ignores the event and leaves its progress dialog as it is.
    if (!mIsFragmentVisibleNow) {
      return;
    }

    dismissProgressDialog();

    Profile profile = mDataManager.getCurrentProfile();

    // Manager and basic profiles just close the screen. Anyone else is sent to web registration
    // with argument 2 first. The activity finishes on both paths.
    if (profile.isManager() || profile.isBasic()) {
      getActivity().finish();
    } else {
      Intent intent = TalradorWebRegistrationActivity.newIntent(getActivity(), 2);
      startActivity(intent);
    }
    getActivity().finish();
  }

  public void onEvent(LoadCurrentProfileFailureEvent event) {
    dismissProgressDialog();
    toast(R.string.login_failed_message);
  }

  public void onEvent(LoginFailureEvent event) {
    // Shakes both fields for 1000 ms. The horizontal offsets swing ±25 twice, then ±15 and ±6,
    // before settling at 0.
    ObjectAnimator.ofFloat(mPasswordText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
        .setDuration(1000)
        .start();
    ObjectAnimator.ofFloat(mEmailText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
        .setDuration(1000)
        .start();

    // The button is re-enabled and the dialog dismissed before any message, so the user can retry
    // whatever the cause.
    mLoginButton.setEnabled(true);
    dismissProgressDialog();
    // Offline failures show only the network toast and never reach the status-code switch.
    if (!event.isConnectedToInternet()) {
      Toast.makeText(getActivity(), R.string.network_failure, Toast.LENGTH_SHORT).show();
    } else {
      int statusCode = event.getStatusCode();
      switch (statusCode) {
        // A 401 from a Facebook login means no account exists yet. The user is sent to basic
        // registration with the stored social profile and the login screen closes.
        case 401:
          //handle 401 case: when register by facebook need show sign up screen.
          if (event.getType() == SocialRegistrationType.FACEBOOK) {
            toast(R.string.login_facebook_sign_up_need);
            Intent intent = BasicUserRegistrationActivity.newIntent(getContext());
            intent.putExtra("LoginFragment.SocialProfile", mSocialProfile);
            startActivity(intent);
            getActivity().finish();
          } else {
            toast(R.string.login_failed_message);
          }
          break;
        case 403:
          showAccountLockedDialog();
          break;
        // 409 opens the dialog that reports the Facebook email as already used; other status codes
        // not listed here show no message.
        case 409:
          showFacebookEmailUsedDialog();
          break;
        case 419:
          toast(R.string.login_failed_message);
          break;
      }
    }
  }

  @Override
  public void onValidationSucceeded() {
    mLoginButton.setEnabled(true);
  }

  @Override
  public void onValidationFailed(View failedView, Rule<?> failedRule) {
    super.onValidationFailed(failedView, failedRule);
    mLoginButton.setEnabled(false);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // While validation is off, edits are ignored and the button keeps its current state.
    if (!shouldUseValidation()) {
      return;
    }
    super.onTextChanged(s, start, before, count);
    // Each edit leaves the button disabled until onValidationSucceeded or a login failure enables
    // it again.
    mLoginButton.setEnabled(false);
  }

  private void showAccountLockedDialog() {
    AlertDialogFragment fragment = new AlertDialogFragment.Builder()
        .setMessageResId(R.string.locked_account)
        .setPositiveButtonResId(R.string.ok)
        .setCancelable(true)
        .build();

    // The dialog can be dismissed and has a single OK button; the tag keeps it apart from the
    // Facebook dialog below.
    fragment.show(getFragmentManager(), "LoginFragment.LockedAccount");
  }

  private void showFacebookEmailUsedDialog() {
    // Request code 1 identifies this dialog's button result, separate from
    // REQUEST_CODE_FORGOT_PASSWORD.
    AlertDialogFragment fragment = new AlertDialogFragment.Builder()
        .setTitleResId(R.string.facebook_authenticated_email_used_title)
        .setMessageResId(R.string.facebook_authenticated_email_used_body)
        .setPositiveButtonResId(R.string.facebook_authenticated_email_used_positive)
        .setNegativeButtonResId(R.string.facebook_authenticated_email_used_negative)
        .setRequestCode(1)
        .setCancelable(true)
        .build();

    fragment.show(getFragmentManager(), "LoginFragment.FacebookAccount");
  }

}
