/*
 * Fragment showing the signed-in user's own profile as a list of rows. The rows come from
 * DataManager's current profile. loadListItems decides which rows appear and
 * createProfileItemAdapter binds them along with mCredits and badge data. Results from DataManager
 * arrive through the onEvent handlers, which mostly call reloadAdapter to rebuild the list.
 * Tapping a row opens the matching edit or registration screen. A swipe or a day-long absence
 * triggers onRefresh, and the profile load handlers stop the indicator. Credits start from
 * Branch's held value and are replaced when a credits load succeeds.
 */
package com.talrador.android.app.controller.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.notification.NotificationActivity;
import com.talrador.android.app.controller.profile.badges.BadgesDataHolder;
import com.talrador.android.app.controller.registration.BankSubmittedDialogFragment;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationActivity;
import com.talrador.android.app.controller.registration.TermsAndConditionsActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.GoogleAnalyticsManager;
import com.talrador.android.app.data.event.AddBankAccountSuccessEvent;
import com.talrador.android.app.data.event.AddCreditCardSuccessEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.GetAllBadgesEvent;
import com.talrador.android.app.data.event.HomeTabChangedEvent;
import com.talrador.android.app.data.event.LoadBranchCreditsFailureEvent;
import com.talrador.android.app.data.event.LoadBranchCreditsSuccessEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileFailureEvent;
import com.talrador.android.app.data.event.LoadCurrentProfileSuccessEvent;
import com.talrador.android.app.data.event.LoadProfileFlagsSuccessEvent;
import com.talrador.android.app.data.event.LoadSsoFailureEvent;
import com.talrador.android.app.data.event.LoadSsoSuccessEvent;
import com.talrador.android.app.data.event.LoginFailureEvent;
import com.talrador.android.app.data.event.LoginSuccessEvent;
import com.talrador.android.app.data.event.LogoutSuccessEvent;
import com.talrador.android.app.data.event.PaypalLoginSuccessEvent;
import com.talrador.android.app.data.event.ProfileAvatarUploadSuccessEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.UpdateBankAccountSuccessEvent;
import com.talrador.android.app.data.event.UpdatePhoneNumberSuccessEvent;
import com.talrador.android.app.data.event.UserUpdateSuccessEvent;
import com.talrador.android.app.data.event.VehicleUpdatedEvent;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.BecomeManagerAnalyticEvent;
import com.talrador.android.app.data.event.analytics.registration.BecomeTalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.profile.MyProfileScreenEvent;
import com.talrador.android.app.data.event.analytics.session.LogoutAnalyticEvent;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.RegistrationStatus;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.view.list.SeparatorView;

import io.branch.referral.Branch;

import javax.inject.Inject;

public class CurrentProfileFragment extends ProfileFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Filled by CurrentProfileFragment$$InjectAdapter.injectMembers. onCreate reads mBranch, so
   * injection has to happen before it.
   */
  @Inject protected DataManager mDataManager;
  @Inject protected PhotoManager mPhotoManager;
  @Inject protected Branch mBranch;
  @Inject protected GoogleAnalyticsManager mGoogleAnalyticsManager;

  /**
   * Arguments are an empty Bundle, so nothing about which profile to show is passed in. The
   * profile always comes from DataManager.
   */
  public static ProfileFragment newInstance() {
    Bundle args = new Bundle();
    CurrentProfileFragment fragment = new CurrentProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Seeds mCredits with Branch's current value so the adapter has a number before a
    // LoadBranchCreditsSuccessEvent replaces it.
    mCredits = mBranch.getCredits();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Must follow super.onCreateView, which is where the view hierarchy, and with it this layout,
    // is created. A swipe then calls onRefresh.
    mSwipeRefreshLayout.setOnRefreshListener(this);

    // With no profile yet, credits are requested later by the LoadCurrentProfileSuccessEvent
    // handler instead.
    if (mProfile != null) {
      loadCredits();
    }

    return view;
  }

  @Override
  protected void onRefreshRequested() {
    super.onRefreshRequested();

    // only refresh when the app has been in the background for at least a day
    if (!mDataManager.getBackgroundedTimestamp().plusDays(1).isBeforeNow()) {
      return;
    }

    // Example: backgrounded at 09:00 on one day and resumed at 10:00 the next, plusDays(1) gives
    // 09:00 that day, which is before now, so it refreshes. Resumed at 08:00, it returns early.
    mSwipeRefreshLayout.setRefreshing(true);
    onRefresh();
  }

  @Override
  public void onItemClick(ProfileListItemViewType viewType, GigSummary model) {
    // The model argument is not used here; only the row type picks the action.
    switch (viewType) {
      case BANK_ACCOUNT:
        // ACH-verified users go to the bank editor with its account-info flag true. Others go to
        // verification first.
        if (mProfile.isAchVerified()) {
          startActivity(EditBankAccountActivity.newIntent(getActivity(), true));
        } else {
          startActivity(VerifyAchActivity.newIntent(getActivity()));
        }
        break;
      case NAME_PHOTO_BIO:
        startActivity(EditProfilePhotoActivity.newIntent(getActivity()));
        break;
      case BASIC_INFO:
        startActivity(EditBasicInfoActivity.newIntent(getActivity()));
        break;
      // The address row opens the same screen as basic info.
      case ADDRESS:
        startActivity(EditBasicInfoActivity.newIntent(getActivity()));
        break;
      case VEHICLES:
        startActivity(EditDrivingInfoActivity.newIntent(getActivity()));
        break;
      case EMAIL:
        startActivity(EditEmailActivity.newIntent(getActivity()));
        break;
      case PHONE_NUMBER:
        startActivity(EditPhoneNumberActivity.newIntent(getActivity()));
        break;
      case PAYMENT:
        startActivity(PaymentInfoActivity.newIntent(getActivity()));
        break;
      case RESET_PASSWORD:
        startActivity(EditPasswordActivity.newIntent(getActivity()));
        break;
      case BECOME_TALRADOR:
        // An analytic event is posted and a Mixpanel event sent before the web registration opens.
        // The two become-cases differ only in the event names and the 1 or 2 passed to newIntent.
        EventHelper.postEvent(new BecomeTalradorAnalyticEvent());
        mMixpanelManager.sendSimpleEvent("RAD become a driver");
        startActivity(TalradorWebRegistrationActivity.newIntent(getActivity(), 1));
        break;
      case BECOME_MANAGER:
        EventHelper.postEvent(new BecomeManagerAnalyticEvent());
        mMixpanelManager.sendSimpleEvent("RAS become a sender");
        startActivity(TalradorWebRegistrationActivity.newIntent(getActivity(), 2));
        break;
      case NOTIFICATION_PREFERENCES:
        startActivity(NotificationActivity.newIntent(getContext()));
        break;
      case MY_DASHBOARD:
        // Only requests a token. The dashboard screen is opened later by the LoadSsoSuccessEvent
        // handler.
        mDataManager.loadTempToken();
        break;
      case SIGN_OUT:
        // Logout is skipped when already logged out, but the logout analytic event is posted
        // either way. The progress dialog is closed by the LogoutSuccessEvent handler.
        if (mDataManager.isLoggedIn()) {
          mDataManager.logout();
        }

        EventHelper.postEvent(new LogoutAnalyticEvent());
        break;
      default:
        break;
    }
  }

  public void onEvent(UserUpdateSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(LoadCurrentProfileSuccessEvent event) {
    // Both the success and failure handlers clear the indicator that onRefresh or
    // onRefreshRequested set, so it cannot stay spinning.
    mSwipeRefreshLayout.setRefreshing(false);
    loadCredits();

    // Credits load even when the tab is hidden, but the terms screen opens only from the visible
    // tab.
    if (!mIsFragmentVisibleNow) {
      return;
    }

    // DataManager.getCurrentProfile() can be null here
    Profile profile = mDataManager.getCurrentProfile();
    if ((profile != null) && (profile.isTosUpdateRequired())) {
      startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
    }
  }

  @SuppressWarnings("unused")
  public void onEvent(LoadCurrentProfileFailureEvent event) {
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @SuppressWarnings("unused")
  public void onEvent(LoadProfileFlagsSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(VehicleUpdatedEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(LoginSuccessEvent event) {
    // Login success and failure both close the dialog and rebuild the list, because login state
    // decides whether SIGN_OUT is listed.
    dismissProgressDialog();
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(LoginFailureEvent event) {
    dismissProgressDialog();
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(LogoutSuccessEvent event) {
    dismissProgressDialog();
  }

  @SuppressWarnings("unused")
  public void onEvent(ProfileAvatarUploadSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(AddCreditCardSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(PaypalLoginSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(AddBankAccountSuccessEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(UpdateBankAccountSuccessEvent event) {
    reloadAdapter();

    // Looking up by the simple class name as tag keeps repeated events from stacking dialogs.
    // commitAllowingStateLoss still commits if the activity has already saved its state.
    if (getActivity().getSupportFragmentManager().findFragmentByTag(BankSubmittedDialogFragment.class
        .getSimpleName()) == null) {
      BankSubmittedDialogFragment fragment = BankSubmittedDialogFragment.newInstance(false);
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.add(fragment, BankSubmittedDialogFragment.class.getSimpleName());
      transaction.commitAllowingStateLoss();
    }
  }

  @SuppressWarnings("unused")
  public void onEvent(LoadBranchCreditsSuccessEvent event) {
    Log.d("Talrador:REFERRAL",
        "successfully loaded credits: " + event.getCredits() + ". Updating profile view");
    // Stored before reloadAdapter because createProfileItemAdapter reads mCredits when building
    // the adapter.
    this.mCredits = event.getCredits();
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(GetAllBadgesEvent event) {
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(LoadBranchCreditsFailureEvent event) {
    Log.d("Talrador:REFERRAL", "Failure loading credits: " + event.getErrorDescription()
        + ". " + "Creating profile view without Credits");
    // On failure the list is rebuilt with whatever mCredits already held, the onCreate value or
    // the last successful load.
    reloadAdapter();
  }

  @SuppressWarnings("unused")
  public void onEvent(RedeemPromoCodeSuccessEvent event) {
    // A redeemed code can change the balance, so credits are fetched again. The success event then
    // rebuilds the list.
    loadCredits();
  }

    @SuppressWarnings("unused")
    public void onEvent(UpdatePhoneNumberSuccessEvent event) {
        reloadAdapter();
    }

    @SuppressWarnings("unused")
  public void onEvent(HomeTabChangedEvent event) {
    event.getTabIndex();
    HomeActivity.TabType.PROFILE.getPosition();
  }

  public void onEvent(LoadSsoSuccessEvent event) {
    // Only the visible tab turns the token into a dashboard screen, so a hidden instance does not
    // open one.
    if (!mIsFragmentVisibleNow) {
      return;
    }

    String token = event.getToken();

    // The token and then the Google Analytics client id and Mixpanel distinct id are appended as
    // query parameters, in that order.
    String ga = "&_ga=" + mGoogleAnalyticsManager.getClientId();
    String mp = "&_mp=" +mMixpanelManager.getDistinctId();

    String url = "https://dashboard.courier.example/mobile-dashboard?webview=1&token=" + token + ga + mp;

    startActivity(TalradorSupportWebActivity
        .newIntent(getActivity(), getString(R.string.my_dashboard), url));
  }

  public void onEvent(LoadSsoFailureEvent event) {
    toast(R.string.error_generic);
  }

  @Override
  protected void loadProfile() {
    // Caches the profile in mProfile for the row decisions and ids below. getProfile reads
    // DataManager again on every call.
    mProfile = mDataManager.getCurrentProfile();
  }

  @Override
  protected Profile getProfile() {
    return mDataManager.getCurrentProfile();
  }

  @Override
  protected ProfileItemAdapter createProfileItemAdapter() {
    // mProfile must be non-null here because its id is read for the pet-driver check. mCredits is
    // passed at its current value, so credit changes need a new adapter.
    return new ProfileItemAdapter(getActivity(),
        getProfile(), mProfileListItems, getBadgeDataHolder(), this, mCredits,
        mDataManager.isVerifiedPetDriver(mProfile.getId())
    );
  }

  @Override
  protected void loadListItems() {
    // Cleared first so each call rebuilds the list rather than appending to it.
    mProfileListItems.clear();

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR,
        SeparatorView.SeparatorSizeOptions.LARGE,
        SeparatorView.SeparatorLineOptions.BOTTOM));

    // name and photo
    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.NAME_PHOTO_BIO));

    // Runs after the first two rows, so every row decision below uses a freshly read profile.
    loadProfile();

    // become talrador
    if ((mProfile != null) && !mProfile.isTalrador()) {
      mProfileListItems.add(
          new ProfileListItem(ProfileListItemViewType.SEPARATOR,
              SeparatorView.SeparatorSizeOptions.EXTRA_LARGE,
              SeparatorView.SeparatorLineOptions.ALL));

      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BECOME_TALRADOR));
    }

    // become manager
    if ((mProfile != null) && !mProfile.isManager()) {
      // Example: a non-manager whose Talrador status is not VERIFIED gets a plain separator before
      // BECOME_MANAGER. A verified Talrador gets the extra-large, fully lined one.
      if (mProfile.getTalradorStatus() != RegistrationStatus.VERIFIED) {
        mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
      } else {
        mProfileListItems.add(
            new ProfileListItem(ProfileListItemViewType.SEPARATOR,

                SeparatorView.SeparatorSizeOptions.EXTRA_LARGE,
                SeparatorView.SeparatorLineOptions.ALL));
      }
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BECOME_MANAGER));
    }

    // my dashboard
    if ((mProfile != null) && mProfile.isTalrador()) {
      mProfileListItems.add(
          new ProfileListItem(ProfileListItemViewType.SEPARATOR));
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.MY_DASHBOARD));
    }

    // notification preferences
    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.NOTIFICATION_PREFERENCES));

    // talrador badges
    if ((mProfile != null) && mProfile.isTalrador()) {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BADGES));
    }

    // Basic profiles get an extra-large separator above the credits row, others a plain one.
    if (mProfile.isBasic()) {
      mProfileListItems.add(
          new ProfileListItem(ProfileListItemViewType.SEPARATOR,
              SeparatorView.SeparatorSizeOptions.EXTRA_LARGE,
              SeparatorView.SeparatorLineOptions.ALL));
    } else {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
    }

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.AVAILABLE_CREDITS));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BASIC_INFO));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

    // Basic profiles skip the address row and its trailing separator.
    if (!mProfile.isBasic()) {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.ADDRESS));
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));
    }

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.PHONE_NUMBER));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.EMAIL));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

    mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.RESET_PASSWORD));

    // Example: a logged-in Talrador with a debit account and a member-since date ends the list
    // with BANK_ACCOUNT, PAYMENT, VEHICLES, SIGN_OUT and MEMBER_SINCE, each preceded by a
    // separator.
    if (mProfile.isTalrador()) {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.BANK_ACCOUNT));

    }

    if (mProfile.hasDebitAccount()) {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.PAYMENT));
    }

    if (mProfile.isTalrador()) {
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SEPARATOR));

      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.VEHICLES));

    }

    // The login event rebuilds the list. On logout there is no profile to list, and the home
    // screen swaps this tab for the empty one.
    if (mDataManager.isLoggedIn()) {
      mProfileListItems.add(
          new ProfileListItem(ProfileListItemViewType.SEPARATOR)
      );

      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.SIGN_OUT));
    }

    // The member-since row appears only when the profile has a date, under a top-lined standard
    // separator.
    if (mProfile.getMemberSince() != null) {
      mProfileListItems.add(
          new ProfileListItem(ProfileListItemViewType.SEPARATOR,
              SeparatorView.SeparatorSizeOptions.STANDARD,
              SeparatorView.SeparatorLineOptions.TOP)
      );
      mProfileListItems.add(new ProfileListItem(ProfileListItemViewType.MEMBER_SINCE));
    }
  }

  @Override
  protected BadgesDataHolder getBadgeDataHolder() {
    // If no badges are held yet, loadAllBadges is requested and the current empty holder is
    // returned. The GetAllBadgesEvent handler then rebuilds the list with the loaded badges.
    BadgesDataHolder profileBadgeData = mDataManager.getProfileBadgeData(mProfile.getId());

    // reload all badges when none are available yet
    if (profileBadgeData.getBadges().size() == 0) {
      mDataManager.loadAllBadges();
    }

    // Marked clickable on every call, since this fragment shows the user's own profile.
    profileBadgeData.setBadgesClickable(true);
    return profileBadgeData;
  }

  private void loadCredits() {
    // Asynchronous: the result arrives as a LoadBranchCreditsSuccessEvent or
    // LoadBranchCreditsFailureEvent.
    mDataManager.loadBranchCredits();
  }

  @Override
  protected TalradorAnalyticEvent getAnalyticScreenEvent() {
    return new MyProfileScreenEvent();
  }

  @Override
  public void onRefresh() {
    // reload the profile; the refresh indicator is stopped in the profile load event handlers
    mDataManager.loadCurrentProfile();

    // The flags load needs an id, so it is skipped until a profile is cached. Its success event
    // rebuilds the list.
    if (mProfile != null) {
      // also refresh the flags for the user
      mDataManager.loadProfileFlags(mProfile.getId().intValue(), true);
    }
  }
}
