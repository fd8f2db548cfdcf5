/*
 * Hosts the four-tab home screen and routes app-wide events: a ViewPager driven by TabType whose
 * fragments depend on whether a session token is present, plus snackbars, dialogs and activity
 * launches triggered by posted events. Launch intents carry optional extras (tab, promotion, trip
 * ids, gig id) that onCreate reads through the shouldShow* helpers, which either act at once or
 * start a DataManager request whose result event is handled later; the trip and gig handlers then
 * remove the extras they consumed. onResume rebuilds the session-dependent tabs, checks the device
 * in, re-evaluates the two notification snackbars and fills in missing push preferences.
 * isConnectivitySnackbarShown, kept current by connectivity events, suppresses those snackbars and
 * their dismiss events.
 */
package com.talrador.android.app.controller.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.debug.DebugSettingsActivity;
import com.talrador.android.app.controller.ftue.FtueActivity;
import com.talrador.android.app.controller.ftue.NewFtueActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.help.AboutActivity;
import com.talrador.android.app.controller.help.HelpActivity;
import com.talrador.android.app.controller.home.estimator.GigEstimatorActivity;
import com.talrador.android.app.controller.home.feed.ActivityFeedFragment;
import com.talrador.android.app.controller.home.map.MapFragment;
import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.controller.notification.NotificationActivity;
import com.talrador.android.app.controller.profile.CurrentProfileFragment;
import com.talrador.android.app.controller.promotions.InviteFriendsActivity;
import com.talrador.android.app.controller.promotions.NoReferralCreditForYouActivity;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;
import com.talrador.android.app.controller.promotions.RedeemCodeActivity;
import com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity;
import com.talrador.android.app.controller.trip.TripMapActivity;
import com.talrador.android.app.controller.unregistered.UnregisteredUserPromptActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.event.AppOutOfDateEvent;
import com.talrador.android.app.data.event.BrowseGigsEvent;
import com.talrador.android.app.data.event.ConnectivitySnackbarShowEvent;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.HomeTabChangedEvent;
import com.talrador.android.app.data.event.LinkDestinationActivityTabEvent;
import com.talrador.android.app.data.event.LinkDestinationBrowseGigsEvent;
import com.talrador.android.app.data.event.LinkDestinationCreateGigEvent;
import com.talrador.android.app.data.event.LinkDestinationFaqsEvent;
import com.talrador.android.app.data.event.LinkDestinationGigDetailEvent;
import com.talrador.android.app.data.event.LinkDestinationGigEstimatorEvent;
import com.talrador.android.app.data.event.LinkDestinationInviteFriendsEvent;
import com.talrador.android.app.data.event.LinkDestinationMyProfileEvent;
import com.talrador.android.app.data.event.LinkDestinationNotificationsEvent;
import com.talrador.android.app.data.event.LinkDestinationPromoCodeEvent;
import com.talrador.android.app.data.event.LinkDestinationPromotionsEvent;
import com.talrador.android.app.data.event.LoadGigDetailFailureEvent;
import com.talrador.android.app.data.event.LoadGigDetailSuccessEvent;
import com.talrador.android.app.data.event.LoadGigsSuccessEvent;
import com.talrador.android.app.data.event.LoadPromotionGigTemplateFailure;
import com.talrador.android.app.data.event.LoadPromotionGigTemplateSuccess;
import com.talrador.android.app.data.event.LoadPromotionsFailureEvent;
import com.talrador.android.app.data.event.LoadPromotionsSuccessEvent;
import com.talrador.android.app.data.event.LoadProximityAlertSuccessEvent;
import com.talrador.android.app.data.event.LoadTripSuccessEvent;
import com.talrador.android.app.data.event.LoadTripsFailureEvent;
import com.talrador.android.app.data.event.LoadTripsSuccessEvent;
import com.talrador.android.app.data.event.LogoutSuccessEvent;
import com.talrador.android.app.data.event.NewGigNotificationDialogDismissEvent;
import com.talrador.android.app.data.event.NotificationSnackbarDismissEvent;
import com.talrador.android.app.data.event.NotificationSnackbarShowEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeFailureEvent;
import com.talrador.android.app.data.event.RedeemPromoCodeSuccessEvent;
import com.talrador.android.app.data.event.ReferralCreditsAlreadyCreatedGigEvent;
import com.talrador.android.app.data.event.ReferralCreditsErrorEvent;
import com.talrador.android.app.data.event.ReferralCreditsSuccessEvent;
import com.talrador.android.app.data.event.ReferralParamsSavedEvent;
import com.talrador.android.app.data.event.ShowDestinationGigDetailEvent;
import com.talrador.android.app.data.event.ShowDestinationTripMapEvent;
import com.talrador.android.app.data.event.analytics.ConnectivitySnackbarDismissEvent;
import com.talrador.android.app.data.event.analytics.dimension.LoadProfileAnalyticEvent;
import com.talrador.android.app.data.event.analytics.findgigs.CreditsRedeemedBrowseGigsAnalyticEvent;
import com.talrador.android.app.data.event.analytics.push.BasicUserEngagementRedeemAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.PromotionsScreenEvent;
import com.talrador.android.app.data.event.analytics.session.LogoutAnalyticEvent;
import com.talrador.android.app.data.event.analytics.session.UnauthorizedAnalyticEvent;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NotificationPreference;
import com.talrador.android.app.data.model.Profile;
import com.talrador.android.app.data.model.Promotion;
import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.util.TalradorNumberUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;
import com.talrador.android.app.util.TalradorResourceUtils;
import com.talrador.android.app.view.LockableViewPager;
import com.talrador.android.app.view.TabBarView;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class HomeActivity extends TalradorActivity implements AlertDialogFragment.DialogResultCallbacks, TabChangeListener {

    /**
     * Fragment tag shared by the lookup and the add in showAppOutOfDateDialog, so a second
     * AppOutOfDateEvent does not stack another dialog.
     */
    private static final String UPDATE_DIALOG_TAG = "HomeActivity.UpdateDialog";
    /**
     * Intent extra holding a serializable TabType; setupViewPager reads it to pick the starting
     * page.
     */
    private static final String SELECTED_TAB_EXTRA = "HomeActivity.SELECTED_TAB";

    /**
     * Besides its own show and dismiss cycle, this snackbar's visibility blocks the new-gig
     * snackbar in shouldShowNewGigNotificationSnackbar.
     */
    private Snackbar mAlertNotificationSnackbar;

    @Inject
    protected DataManager mDataManager;
    @Inject
    protected MixpanelAnalyticsManager mMixpanel;

    @BindView(R.id.activity_home_tab_bar)
    protected TabBarView mTabBarView;
    @BindView(R.id.activity_home_view_pager)
    protected LockableViewPager mViewPager;

    /**
     * Created in setupViewPager during onCreate, so onResume and the LogoutAnalyticEvent handler
     * depend on onCreate having run first.
     */
    private TabPagerAdapter mTabPagerAdapter;
    private Snackbar mNewGigNotificationSnackbar;
    private Snackbar mUnauthorizedUserSnackbar;

    /**
     * True between ConnectivitySnackbarShowEvent and ConnectivitySnackbarDismissEvent. While it is
     * set, neither notification snackbar is shown and their dismiss callbacks post no
     * NotificationSnackbarDismissEvent.
     */
    private boolean isConnectivitySnackbarShown = false;

    private static final String PROMOTION_EXTRA = "HomeActivity.Promotion";

    /**
     * The four-argument newIntent sets both trip extras together. shouldShowTripMap needs both,
     * while the LoadTripSuccessEvent handler only needs the gig id.
     */
    private static final String TRIP_ID_EXTRA = "HomeActivity.Trip.Id";
    private static final String TRIP_GIG_ID_EXTRA = "HomeActivity.Trip.Gig.Id";

    /**
     * Gig id extra set only by newIntent(Context, int). While present, it makes onCreate load that
     * gig's detail and makes a load failure show a toast.
     */
    private static final String PROXIMITY_ALERT_ERROR_GIG = "HomeActivity.Proximity.Gig.Id";

    /**
     * FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing HomeActivity in the task. The
     * tab category is compared by Intent.filterEquals, so intents for different tabs differ; e.g.
     * newIntent(ctx, MAP) carries HomeActivity.Tab.MAP and newIntent(ctx, PROFILE) carries
     * HomeActivity.Tab.PROFILE.
     */
    public static Intent newIntent(Context context, TabType selectedTab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SELECTED_TAB_EXTRA, selectedTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory("HomeActivity.Tab." + selectedTab.name());

        return intent;
    }

    /**
     * Same as the tab-only variant plus a Promotion extra. shouldShowPromotionFromBranch reads it
     * during onCreate and shows either the promotion or the ended dialog.
     */
    public static Intent newIntent(Context context, TabType selectedTab, Promotion promotion) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SELECTED_TAB_EXTRA, selectedTab);
        intent.putExtra(PROMOTION_EXTRA, promotion);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory("HomeActivity.Tab." + selectedTab.name());

        return intent;
    }

    /**
     * Adds the trip id and its gig id. onCreate then requests that trip, and
     * onEvent(LoadTripSuccessEvent) decides which screen to open.
     */
    public static Intent newIntent(Context context, TabType selectedTab, int tripId, int gigId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SELECTED_TAB_EXTRA, selectedTab);
        intent.putExtra(TRIP_ID_EXTRA, tripId);
        intent.putExtra(TRIP_GIG_ID_EXTRA, gigId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory("HomeActivity.Tab." + selectedTab.name());

        return intent;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * Always opens on the map tab and, unlike the other factories, adds no tab category. The gig
     * id drives shouldShowGigDetail in onCreate.
     */
    public static Intent newIntent(Context context, int gigId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SELECTED_TAB_EXTRA, TabType.MAP);
        intent.putExtra(PROXIMITY_ALERT_ERROR_GIG, gigId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        enableConnectivityAlert();

        // Views must be bound before setupViewPager and setupActionBar, which use mViewPager and
        // mTabBarView.
        ButterKnife.bind(this);

        // The pager gets its adapter and start tab before the action bar hands it to the tab bar.
        // The shouldShow* checks then read the launch intent's extras; some only start a
        // DataManager load whose result arrives later as an event.
        setupViewPager();
        setupActionBar();
        shouldShowPromotionFromBranch();
        shouldShowTripMap();
        shouldShowGigDetail();
        shouldShowFtue();
        shouldShowUnauthorizedSnackbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every non-map page returns POSITION_NONE from getItemPosition, so this recreates the my
        // gigs, activity feed and profile pages through getItem. The latter two switch between
        // real and placeholder fragments if the session token appeared or vanished meanwhile.
        mTabPagerAdapter.notifyDataSetChanged();

        mDataManager.checkInDevice();

        // Both snackbars are recomputed on every resume, because GPS and notification permissions
        // can change while the activity is in the background.
        setupNewGigNotificationSnackbar();
        setupAlterNotificationSnackbar();
        checkNotificationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_home, menu);

        // Inject Rate the App menu item.
        Profile userProfile = mDataManager.getCurrentProfile();
        // A basic profile counts as not logged in here. The rate item needs a session token as
        // well as a non-null, non-basic profile, so a basic profile with a token still gets no
        // rate item.
        boolean isUserLoggedIn = userProfile != null && !userProfile.isBasic();
        if (mDataManager.isSessionTokenPresent() && isUserLoggedIn) {
            inflater.inflate(R.menu.activity_home_rate_the_app, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Profile userProfile = mDataManager.getCurrentProfile();
        Intent intent = null;

        // Most branches only pick an intent, which is launched once below. The rate-the-app branch
        // starts its own activity and leaves intent null, and unknown ids return the superclass's
        // result.
        switch (item.getItemId()) {
            case R.id.activity_home_redeem_code:
                // Redeem code and invite friends both send a user with no current profile to
                // UnregisteredUserPromptActivity instead.
                if (userProfile == null) {
                    intent = UnregisteredUserPromptActivity.newIntent(this, 5);
                } else {
                    intent = RedeemCodeActivity.newIntent(this);
                }
                break;
            case R.id.activity_home_invite_friends:
                if (userProfile == null) {
                    intent = UnregisteredUserPromptActivity.newIntent(this, 6);
                } else {
                    intent = InviteFriendsActivity.newIntent(this);
                }
                break;
            case R.id.activity_home_promotions:
                // Posts the promotions-screen analytic before opening the promotions URL in the
                // support web screen. onEvent(LinkDestinationPromotionsEvent) does the same but
                // adds FLAG_ACTIVITY_NO_HISTORY.
                String title = getString(R.string.menu_promotions);
                String url = mDataManager.getPromotionsUrl();
                EventHelper.postEvent(new PromotionsScreenEvent());
                intent = TalradorSupportWebActivity.newIntent(this, title, url);
                break;
            case R.id.activity_home_help:
                intent = HelpActivity.newIntent(this);
                break;
            case R.id.activity_home_about:
                intent = AboutActivity.newIntent(this);
                break;
            case R.id.activity_home_rate_the_app:
                // The market: scheme targets an installed store app. When no activity handles it,
                // the ActivityNotFoundException falls back to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrador.android.app")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talrador.android.app")));
                }
                break;
            case R.id.activity_home_dev_options:
                intent = DebugSettingsActivity.newIntent(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        if (intent != null) {
            startActivity(intent);
        }

        return true;
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, which re-evaluates whether the
     * rate item is added.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        invalidateOptionsMenu();

        Toast.makeText(this, R.string.logout_success, Toast.LENGTH_LONG).show();
    }

    /**
     * With a stored password the session is renewed by logging in again. Without one, the user is
     * logged out if still logged in and credentials are cleared. HomeActivity is then relaunched
     * on the profile tab with the "unauthorized" extra, which shouldShowUnauthorizedSnackbar reads
     * in onCreate.
     */
    public void onEvent(UnauthorizedAnalyticEvent event) {
        CredentialsManager credentialsManager = event.getCredentialsManager();
        String credentialsManagerPassword = credentialsManager.getPassword();
        if (credentialsManagerPassword != null) {
            mDataManager.login(credentialsManager.getEmail(), credentialsManager.getPassword());
        } else {
            if (mDataManager.isLoggedIn()) {
                mDataManager.logout();
            }

            credentialsManager.clearCredentials();
            Intent intent = HomeActivity.newIntent(this, TabType.PROFILE);
            intent.putExtra("unauthorized", true);
            startActivity(intent);
        }
    }

    public void onEvent(LogoutAnalyticEvent event) {
        // Rebuilds the session-dependent tabs, as in onResume.
        mTabPagerAdapter.notifyDataSetChanged();
    }

    public void onEvent(CreditsRedeemedBrowseGigsAnalyticEvent event) {
        mViewPager.setCurrentItem(TabType.MAP.getPosition());
    }

    public void onEvent(LoadGigsSuccessEvent event) {
        // do not handle this event here
    }

    /**
     * setFlags replaces any flags FtueActivity.newIntent set, leaving only
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void onEvent(ReferralParamsSavedEvent event) {
        Intent intent = FtueActivity.newIntent(this, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onEvent(ReferralCreditsSuccessEvent event) {
        startActivity(ChaChingActivity.newIntent(this, event.getAmount()));
    }

    public void onEvent(ReferralCreditsErrorEvent event) {
        showAlertDialog(R.string.oops_ellipsis, R.string.referral_credit_network_error);
    }

    public void onEvent(ReferralCreditsAlreadyCreatedGigEvent event) {
        startActivity(NoReferralCreditForYouActivity.newIntent(this));
    }

    public void onEvent(LinkDestinationMyProfileEvent event) {
        mViewPager.setCurrentItem(TabType.PROFILE.getPosition());
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY keeps the opened screen off the back stack once the user leaves it.
     * setFlags replaces whatever flags the factory set. The link handlers below follow the same
     * pattern.
     */
    public void onEvent(LinkDestinationInviteFriendsEvent event) {
        Intent intent = InviteFriendsActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onEvent(LinkDestinationPromoCodeEvent event) {
        Intent intent = RedeemCodeActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * A gig id of 0 means no gig and is ignored. The detail comes from DataManager and is checked
     * against the current profile id; an unavailable gig only produces a toast.
     */
    public void onEvent(LinkDestinationGigDetailEvent event) {
        if (event.getGigId() == 0) {
            return;
        }
        GigDetail gigDetail = mDataManager.getGigDetail(event.getGigId());
        if (!gigDetail.isGigAvailable(mDataManager.getCurrentProfileId())) {
            toast(R.string.gig_no_longer_available);
        } else {
            Intent intent = GigDetailActivity.newIntent(this, event.getGigId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    public void onEvent(LinkDestinationActivityTabEvent event) {
        mViewPager.setCurrentItem(TabType.ACTIVITY_FEED.getPosition());
    }

    public void onEvent(LinkDestinationBrowseGigsEvent event) {
        mViewPager.setCurrentItem(TabType.MAP.getPosition());
    }

    public void onEvent(LinkDestinationCreateGigEvent event) {
        Intent intent = CreateGigActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onEvent(LinkDestinationGigEstimatorEvent event) {
        Intent intent = GigEstimatorActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onEvent(LinkDestinationPromotionsEvent event) {
        String title = getString(R.string.menu_promotions);
        String url = mDataManager.getPromotionsUrl();
        EventHelper.postEvent(new PromotionsScreenEvent());
        Intent intent = TalradorSupportWebActivity.newIntent(this, title, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onEvent(LinkDestinationFaqsEvent event) {
        Intent intent = HelpActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onEvent(LinkDestinationNotificationsEvent event) {
        Intent intent = NotificationActivity.newIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * A non-zero promotion id targets one promotion: the first match shows its dialog if its
     * status is "active", or the ended dialog otherwise, and the loop stops; with no match nothing
     * is shown. With id 0, each active promotion that DataManager says to show and whose metro is
     * near enough goes to showPromotionDialog. That method skips when its dialog tag is already in
     * the fragment manager.
     */
    public void onEvent(LoadPromotionsSuccessEvent event) {
        int promotionId = event.getPromotionId();
        for (Promotion promotion : event.getPromotion()) {
            if (promotionId != 0) {
                if (promotion.getId() == promotionId) {
                    if (promotion.getStatus().equals("active")) {
                        showPromotionDialog(promotion);
                    } else {
                        showPromotionEndedDialog();
                    }
                    break;
                }
            } else if (promotion.getStatus().equals("active") && mDataManager.shouldShowPromotion(promotion)) {
                Promotion.Metro metro = promotion.getMetro();
                // The metro radius is compared with the driver's distance after the conversion
                // done in isWithinRadius.
                int radius = metro.getRadius();
                Location promoLocation = new Location("");
                promoLocation.setLatitude(metro.getLatitude());
                promoLocation.setLongitude(metro.getLongitude());
                if (isWithinRadius(promoLocation, radius)) {
                    showPromotionDialog(promotion);
                }
            }
        }
    }

    public void onEvent(LoadPromotionsFailureEvent event) {
        // Don't handle this event here.
    }

    /**
     * Order matters: the template is saved locally to obtain its UUID before clearGigTemplate
     * runs, and CreateGigActivity opens that saved copy by id.
     */
    public void onEvent(LoadPromotionGigTemplateSuccess event) {
        dismissProgressDialog();

        GigDetail template = mDataManager.getGigTemplate();
        UUID localId = mDataManager.saveGigLocally(template);
        mDataManager.clearGigTemplate();
        Intent intent = CreateGigActivity.newIntent(this, localId);
        startActivity(intent);
    }

    public void onEvent(LoadPromotionGigTemplateFailure event) {
        dismissProgressDialog();
    }

    public void onEvent(AppOutOfDateEvent event) {
        showAppOutOfDateDialog();
    }

    /**
     * Unlike the link variant, this resets the stored destination gig id to 0 after any non-zero
     * id, whether or not the gig was available, so each destination is acted on once.
     */
    public void onEvent(ShowDestinationGigDetailEvent event) {
        if (event.getGigId() == 0) {
            return;
        }
        GigDetail gigDetail = mDataManager.getGigDetail(event.getGigId());
        if (!gigDetail.isGigAvailable(mDataManager.getCurrentProfileId())) {
            toast(R.string.gig_no_longer_available);
        } else {
            Intent intent = GigDetailActivity.newIntent(HomeActivity.this, event.getGigId());
            startActivity(intent);
        }
        mDataManager.setDestinationGigId(0);
    }

    public void onEvent(BrowseGigsEvent event) {
        // The lambda runs on the UI thread after 500 ms and switches to the map tab with a smooth
        // scroll (true).
        mViewPager.postDelayed(() -> mViewPager.setCurrentItem(TabType.MAP.getPosition(), true), 500);
    }

    public void onEvent(RedeemPromoCodeSuccessEvent event) {
        // Only results tagged with the simple name "HomeActivity" are handled, so redemptions
        // started under another tag are ignored, as are null or empty tags.
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(HomeActivity.class.getSimpleName())) {
            return;
        }
        int promoCreditAmount = event.getAmount();
        // The engagement analytic is posted only when the result carries a non-empty promo code.
        // The ChaChing screen opens either way with the redeemed amount.
        if (!TextUtils.isEmpty(event.getPromoCode())) {
            EventHelper.postEvent(new BasicUserEngagementRedeemAnalyticEvent(event.getPromoCode()));
        }
        startActivity(ChaChingActivity.newIntent(this, promoCreditAmount));
    }

    public void onEvent(RedeemPromoCodeFailureEvent event) {
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(HomeActivity.class.getSimpleName())) {
            return;
        }
        toast(R.string.invalid_promo_code_sign_up);
    }

    public void onEvent(LoadGigDetailSuccessEvent event) {
        // The target name must match the one passed by shouldShowGigDetail, so detail loads
        // requested by other screens are ignored here. On success the proximity gig extra is
        // removed, so the launch intent's gig is consumed once.
        if (event.getTargetClassName() == null || !event.getTargetClassName().equals(getClass().getSimpleName())) {
            return;
        }

        GigDetail gigDetail = mDataManager.getGigDetail(event.getGigId());
        if (gigDetail != null && !gigDetail.isGigAvailable(mDataManager.getCurrentProfileId())) {
            toast(R.string.gig_no_longer_available);
        } else {
            Intent intent = GigDetailActivity.newIntent(this, gigDetail.getId(), false, false);
            startActivity(intent);
            getIntent().removeExtra(PROXIMITY_ALERT_ERROR_GIG);
        }
    }

    public void onEvent(LoadGigDetailFailureEvent event) {
        if (!event.getTargetClassName().equals(getClass().getSimpleName())) {
            return;
        }

        // The toast shows only while the proximity gig extra is still present, i.e. for the load
        // started from this activity's launch intent. The extra is removed either way.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PROXIMITY_ALERT_ERROR_GIG)) {
            toast(R.string.gig_no_longer_available);
        }

        getIntent().removeExtra(PROXIMITY_ALERT_ERROR_GIG);
    }

    public void onEvent(LoadTripSuccessEvent event) {
        // -1 marks the extra as absent, so an intent without trip extras ignores trip loads.
        int tripGigId = getIntent().getIntExtra(TRIP_GIG_ID_EXTRA, -1);
        if (tripGigId == -1) {
            return;
        }

        Trip trip = event.getTrip();
        // Home and active-gig trips open the gig detail, a custom trip with valid endpoints opens
        // the trip map, and anything else gets a generic error. E.g. newIntent(ctx, tab, 12, 34)
        // makes onCreate request trip 12, and a valid custom trip result then opens
        // TripMapActivity for gig 34.
        if (trip.isHomeTrip() || trip.isActiveGigTrip()) {
            startActivity(GigDetailActivity.newIntent(this, tripGigId, true));
        } else if (trip.isCustomTrip() && trip.hasValidOriginDestination()) {
            startActivity(TripMapActivity.newIntent(this, event.getTrip(), tripGigId));
        } else {
            toast(R.string.error_generic);
        }

        // Both extras are removed so that later trip loads skip this handler.
        getIntent().removeExtra(TRIP_GIG_ID_EXTRA);
        getIntent().removeExtra(TRIP_ID_EXTRA);
    }

    /**
     * Any trip load failure shows the toast, whether or not this activity requested the load.
     */
    public void onEvent(LoadTripsFailureEvent event) {
        toast(R.string.error_generic);
    }

    public void onEvent(ShowDestinationTripMapEvent event) {
        startActivity(TripMapActivity.newIntent(this, event.getTrip()));
    }

    /**
     * This handler and the next keep isConnectivitySnackbarShown in step with the connectivity
     * snackbar.
     */
    public void onEvent(ConnectivitySnackbarShowEvent event) {
        isConnectivitySnackbarShown = true;
    }

    public void onEvent(ConnectivitySnackbarDismissEvent event) {
        isConnectivitySnackbarShown = false;
    }

    /**
     * The new-gig snackbar depends on the stored proximity alert, so it is recomputed once the
     * alert loads.
     */
    public void onEvent(LoadProximityAlertSuccessEvent event) {
        setupNewGigNotificationSnackbar();

        // Three handlers repeat this check and set the shown flag right after launching, so
        // whichever of these load events arrives first opens the driver onboarding.
        if (mDataManager.showDriverOnboarding()) {
            startActivity(DriverOnboardingActivity.newIntent(this));
            mDataManager.setHasShownDriverOnboarding(true);
        }
    }

    public void onEvent(LoadProfileAnalyticEvent event) {
        if (mDataManager.showDriverOnboarding()) {
            startActivity(DriverOnboardingActivity.newIntent(this));
            mDataManager.setHasShownDriverOnboarding(true);
        }
    }

    public void onEvent(LoadTripsSuccessEvent event) {
        if (mDataManager.showDriverOnboarding()) {
            startActivity(DriverOnboardingActivity.newIntent(this));
            mDataManager.setHasShownDriverOnboarding(true);
        }
    }

    /**
     * Conditions may have changed while the dialog was open, so the snackbar is shown or dismissed
     * again.
     */
    public void onEvent(NewGigNotificationDialogDismissEvent event) {
        setupNewGigNotificationSnackbar();
    }

    /**
     * Gives the tab bar the pager and mOnPageChangeListener. mViewPager must already have its
     * adapter from setupViewPager.
     */
    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_home_toolbar);
        setSupportActionBar(toolbar);

        mTabBarView.setStripColor(TalradorResourceUtils.getColor(this, R.color.primary));
        mTabBarView.setViewPager(mViewPager);
        mTabBarView.setOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Shows the snackbar when its conditions hold and otherwise dismisses any visible one. The
     * show path returns early if one is already visible, so repeated calls do not stack snackbars.
     */
    private void setupNewGigNotificationSnackbar() {
        if (shouldShowNewGigNotificationSnackbar()) {
            showNewGigNotificationSnackbar();
        } else {
            dismissNewGigNotificationSnackbar();
        }
    }

    private void setupAlterNotificationSnackbar() {
        if (shouldShowAlertNotificationSnackbar()) {
            showAlertNotificationSnackbar();
        } else {
            dismissAlertNotificationSnackbar();
        }
    }

    @Override
    public void onDialogPositiveResult(int id) {
        // Request code 1 is the one set by showAppOutOfDateDialog, so only the update dialog's
        // positive button opens the store, with the same web fallback as the menu item.
        switch (id) {
            case 1:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talrador.android.app")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talrador.android.app")));
                }
                break;
        }
    }

    @Override
    public void onDialogNegativeResult(int id) {
        // No use case yet.
    }

    @Override
    public void onDialogNeutralResult(int id) {
        // No use case yet.
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Maps pager positions to TabType for fragments, titles and icons. As a
     * FragmentStatePagerAdapter, it keeps only the saved state of destroyed pages and rebuilds
     * them through getItem.
     */
    protected class TabPagerAdapter extends FragmentStatePagerAdapter implements TabBarView.IconTabProvider {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The session token decides what fills the profile and activity feed tabs: real
            // screens with a token, EmptyTabFragment placeholders without. A position with no
            // TabType falls through both switches to null.
            TabType tabType = TabType.fromPosition(position);
            if (mDataManager.isSessionTokenPresent()) {
                switch (tabType) {
                    case MAP:
                        return MapFragment.newInstance();
                    case MY_GIGS:
                        return NewMyGigsFragment.newInstance();
                    case PROFILE:
                        return CurrentProfileFragment.newInstance();
                    case ACTIVITY_FEED:
                        return ActivityFeedFragment.newInstance();
                }
            } else {
                switch (tabType) {
                    case MAP:
                        return MapFragment.newInstance();
                    case MY_GIGS:
                        return NewMyGigsFragment.newInstance();
                    case PROFILE:
                        return EmptyTabFragment.newInstance(2);
                    case ACTIVITY_FEED:
                        return EmptyTabFragment.newInstance(1);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Four tabs with positions 0 to 3, so TabType.fromPosition resolves every pager
            // position.
            return TabType.values().length;
        }

        @Override
        public int getItemPosition(Object object) {
            // MapFragment survives notifyDataSetChanged. Every other page answers POSITION_NONE
            // and is recreated via getItem, which is how session changes reach the tabs.
            if (object instanceof MapFragment) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabType tabType = TabType.fromPosition(position);
            return getString(tabType.getTitleResId());
        }

        @Override
        public int getPageIconResId(int position) {
            TabType tabType = TabType.fromPosition(position);
            return tabType.getImageResId();
        }
    }

    private void showAppOutOfDateDialog() {
        // The tag check prevents a second dialog. commitAllowingStateLoss lets the add go through
        // even after the activity's state was saved, though the dialog is then lost if that state
        // is restored.
        if (getSupportFragmentManager().findFragmentByTag(UPDATE_DIALOG_TAG) != null) {
            return;
        }

        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setTitleResId(R.string.force_update_dialog_title)
                .setMessageResId(R.string.force_update_dialog_message)
                .setPositiveButtonResId(R.string.update)
                .setRequestCode(1)
                .build();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, UPDATE_DIALOG_TAG);
        transaction.commitAllowingStateLoss();
    }

    private void showPromotionEndedDialog() {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.promotion_ended_title)
                .setMessageResId(R.string.promotion_ended_message)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(getSupportFragmentManager(), "HomeActivity.PromotionEndedDialog");
    }

    private void showPromotionDialog(Promotion promotion) {
        if (getSupportFragmentManager().findFragmentByTag(PromotionsDialogFragment.class.getSimpleName()) == null) {
            // Logged only when the dialog is actually added. An id of 0 is sent as an empty
            // string; e.g. id 42 sends 42.
            mMixpanel.send(new EventBuilder.Builder("views promotion modal")
                    .addProp("promotion_id", promotion.getId() == 0 ? "" : promotion.getId())
                    .build());
            PromotionsDialogFragment dialogFragment = PromotionsDialogFragment.newInstance(promotion);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, PromotionsDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void showNewGigNotificationDialog() {
        // Same tag-guarded add as showPromotionDialog, reached from the new-gig snackbar's action.
        if (getSupportFragmentManager().findFragmentByTag(NewGigNotificationDialogFragment.class.getSimpleName()) == null) {
            NewGigNotificationDialogFragment dialogFragment = NewGigNotificationDialogFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, NewGigNotificationDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void showAlertNotificationDialog() {
        // Same tag-guarded add, reached from the alert snackbar's action.
        if (getSupportFragmentManager().findFragmentByTag(AlterNotificationDialogFragment.class.getSimpleName()) == null) {
            AlterNotificationDialogFragment dialogFragment = AlterNotificationDialogFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, AlterNotificationDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void shouldShowPromotionFromBranch() {
        // Reads the promotion passed by the three-argument newIntent. Status "active" shows it;
        // any other status shows the ended dialog.
        Promotion promotion = (Promotion) getIntent().getSerializableExtra(PROMOTION_EXTRA);
        if (promotion == null) {
            return;
        }

        if (promotion.getStatus().equals("active")) {
            showPromotionDialog(promotion);
        } else {
            showPromotionEndedDialog();
        }
    }

    private void shouldShowTripMap() {
        int tripId = getIntent().getIntExtra(TRIP_ID_EXTRA, -1);
        int tripGigId = getIntent().getIntExtra(TRIP_GIG_ID_EXTRA, -1);

        // Both ids must be present. The loaded trip is handled by onEvent(LoadTripSuccessEvent),
        // which reads the gig id extra again.
        if (tripId == -1 || tripGigId == -1) {
            return;
        }

        mDataManager.getTripById(tripId);
    }

    private void shouldShowGigDetail() {
        int gigId = getIntent().getIntExtra(PROXIMITY_ALERT_ERROR_GIG, -1);

        if (gigId == -1) {
            return;
        }

        // Tags the request with this class's simple name so that only the LoadGigDetail handlers
        // here react to this load.
        mDataManager.loadGigDetail(gigId, getClass().getSimpleName());
    }

    private void shouldShowFtue() {
        // Marked as shown right after launching, so the first-run screen opens once and later
        // creations return early.
        if (mDataManager.hasShownFtue()) {
            return;
        }

        startActivity(NewFtueActivity.newIntent(this));
        mDataManager.setHasShownFtue(true);
    }

    private boolean shouldShowNewGigNotificationSnackbar() {
        ProximityAlert proximityAlert = mDataManager.getStoredProximityAlert();
        List<NotificationPreference> notificationPreferences = mDataManager.getNotificationPreferences();
        boolean hasGpsPermission = TalradorPermissionUtils.hasGpsPermission(this);
        // A null stored alert counts as not activated.
        boolean isProximityAlertActivated = proximityAlert != null && proximityAlert.isActivated();

        NotificationPreference pushProximityAlertPreference = new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT);
        // True unless the list is non-empty and contains a PUSH/PROXIMITY_ALERT preference equal
        // to this fresh instance, using NotificationPreference.equals. E.g. an empty list gives
        // true.
        boolean hasNoPushProximityAlertPreference = !notificationPreferences.isEmpty() && notificationPreferences.contains(pushProximityAlertPreference) ? false : true;

        boolean hasShownAlertNotificationSnackbar = mAlertNotificationSnackbar != null && mAlertNotificationSnackbar.isShown();

        // All five must hold: no GPS permission, an activated alert, no push proximity preference,
        // no connectivity snackbar and no visible alert snackbar. E.g. with GPS permission granted
        // it returns false whatever the rest.
        return !hasGpsPermission && isProximityAlertActivated && hasNoPushProximityAlertPreference && !isConnectivitySnackbarShown && !hasShownAlertNotificationSnackbar;
    }

    private boolean shouldShowAlertNotificationSnackbar() {
        NotificationPreference userNotificationPreference = mDataManager.getNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROXIMITY_ALERT));

        boolean isTripAlertActivated = mDataManager.hasTripAlertTurnedOn();

        boolean isLoggedIn = mDataManager.isSessionTokenPresent();

        // Needs a session token, no notification permission and no connectivity snackbar, plus
        // either a missing push proximity preference or trip alerts on. E.g. logged in without
        // permission, with the preference present but trip alerts off, gives false.
        return (userNotificationPreference == null || isTripAlertActivated) && isLoggedIn && !TalradorPermissionUtils.hasNotificationPermission(this) && !isConnectivitySnackbarShown;
    }

    private void shouldShowUnauthorizedSnackbar() {
        boolean shouldShowUnauthorizedSnackbar = getIntent().getBooleanExtra("unauthorized", false);
        if (shouldShowUnauthorizedSnackbar) {
            showUnauthorizedUserSnackbar();
        }
    }

    private boolean isWithinRadius(Location promoLocation, int radius) {
        // distanceTo is called on the DataManager's current location and returns meters, which are
        // converted before the strict comparison. A converted distance equal to radius therefore
        // counts as outside.
        Location driverLocation = mDataManager.getCurrentLocation();
        float distance = driverLocation.distanceTo(promoLocation);
        return TalradorNumberUtils.convertMetersToMiles(distance) < radius;
    }

    /**
     * Registered with the tab bar in setupActionBar. On each page change it highlights the
     * matching tab, hides the keyboard and posts HomeTabChangedEvent with the new position.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mTabBarView.setSelectedTab(position);
            hideKeyboard();
            EventHelper.postEvent(new HomeTabChangedEvent(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setupViewPager() {
        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabPagerAdapter);

        // We know there are 3 other fragments to load, so leave this alone
        // for now so that all of these fragments are persistently loaded into memory.
        mViewPager.setOffscreenPageLimit(3);

        // Without this extra the pager stays on its first page, the map tab at position 0.
        TabType selectedTab = (TabType) getIntent().getSerializableExtra(SELECTED_TAB_EXTRA);
        if (selectedTab != null) {
            mViewPager.setCurrentItem(selectedTab.getPosition());
        }
    }

    private void showUnauthorizedUserSnackbar() {
        // Returns early while a previous one is visible. LENGTH_SHORT makes this snackbar
        // disappear on its own.
        if (mUnauthorizedUserSnackbar != null && mUnauthorizedUserSnackbar.isShown()) {
            return;
        }

        mUnauthorizedUserSnackbar = Snackbar.make(mViewPager, "Something went wrong, please login again", Snackbar.LENGTH_SHORT);

        mUnauthorizedUserSnackbar.getView().setBackgroundResource(R.color.yellow);

        mUnauthorizedUserSnackbar.show();
    }

    private void showNewGigNotificationSnackbar() {
        // Returns early while one is visible instead of stacking a second. LENGTH_INDEFINITE keeps
        // it up until it is dismissed.
        if (mNewGigNotificationSnackbar != null && mNewGigNotificationSnackbar.isShown()) {
            return;
        }

        mNewGigNotificationSnackbar = Snackbar.make(mViewPager, R.string.new_gig_notification_snackbar, Snackbar.LENGTH_INDEFINITE);
        mNewGigNotificationSnackbar.setActionTextColor(TalradorResourceUtils.getColor(this, android.R.color.black));

        mNewGigNotificationSnackbar.getView().setBackgroundResource(R.color.yellow);

        mNewGigNotificationSnackbar.setAction("TAP TO FIX", view -> showNewGigNotificationDialog());

        mNewGigNotificationSnackbar.show();

        // The callback is attached after show(). onShown posts NotificationSnackbarShowEvent;
        // onDismissed posts NotificationSnackbarDismissEvent only while no connectivity snackbar
        // is flagged, so dismissals during one go unreported.
        mNewGigNotificationSnackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);

                if (!isConnectivitySnackbarShown) {
                    EventHelper.postEvent(new NotificationSnackbarDismissEvent());
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                EventHelper.postEvent(new NotificationSnackbarShowEvent());
            }
        });
    }

    private void dismissNewGigNotificationSnackbar() {
        if (mNewGigNotificationSnackbar != null && mNewGigNotificationSnackbar.isShown()) {
            mNewGigNotificationSnackbar.dismiss();
        }
    }

    /**
     * Mirrors showNewGigNotificationSnackbar, but its action opens AlterNotificationDialogFragment
     * and the instance is kept in mAlertNotificationSnackbar.
     */
    private void showAlertNotificationSnackbar() {
        if (mAlertNotificationSnackbar != null && mAlertNotificationSnackbar.isShown()) {
            return;
        }

        mAlertNotificationSnackbar = Snackbar.make(mViewPager, R.string.new_gig_notification_snackbar, Snackbar.LENGTH_INDEFINITE);
        mAlertNotificationSnackbar.setActionTextColor(TalradorResourceUtils.getColor(this, android.R.color.black));

        mAlertNotificationSnackbar.getView().setBackgroundResource(R.color.yellow);

        mAlertNotificationSnackbar.setAction("TAP TO FIX", view -> showAlertNotificationDialog());

        mAlertNotificationSnackbar.show();

        mAlertNotificationSnackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);

                if (!isConnectivitySnackbarShown) {
                    EventHelper.postEvent(new NotificationSnackbarDismissEvent());
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                EventHelper.postEvent(new NotificationSnackbarShowEvent());
            }
        });
    }

    private void dismissAlertNotificationSnackbar() {
        if (mAlertNotificationSnackbar != null && mAlertNotificationSnackbar.isShown()) {
            mAlertNotificationSnackbar.dismiss();
        }
    }

    /**
     * Runs on each resume and changes nothing when notification permission is granted. Otherwise
     * it ensures push preferences for gig updates, promos and comments exist and removes any SMS
     * gig-update preference; each create is guarded by a null lookup. E.g. existing {SMS gig
     * updates, push promos} leads to one delete and two creates.
     */
    private void checkNotificationPermission() {
        if (TalradorPermissionUtils.hasNotificationPermission(this)) {
            return;
        }

        NotificationPreference pushGigUpdatePreference = new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.GIG_UPDATES);
        NotificationPreference pushGigUpdate = mDataManager.getNotificationPreference(pushGigUpdatePreference);

        NotificationPreference smsGigUpdatePreference = new NotificationPreference(NotificationPreference.Type.SMS, NotificationPreference.Category.GIG_UPDATES);
        NotificationPreference smsGigUpdate = mDataManager.getNotificationPreference(smsGigUpdatePreference);

        NotificationPreference pushPromosPreference = new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROMOS);
        NotificationPreference pushPromos = mDataManager.getNotificationPreference(pushPromosPreference);

        NotificationPreference pushCommentsPreference = new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.COMMENTS);
        NotificationPreference pushComments = mDataManager.getNotificationPreference(pushCommentsPreference);

        // Add Gig updates on Push if it is not turned ON.
        if (pushGigUpdate == null) {
            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.GIG_UPDATES));
        }

        // Remove Gig updates on SMS if it is turned ON.
        if (smsGigUpdate != null) {
            mDataManager.deleteNotificationPreference(smsGigUpdate.getId());
        }

        // Add Promotions on Push if it is not turned ON.
        if (pushPromos == null) {
            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.PROMOS));
        }
        // Add Comments on Push if it is not turned ON.
        if (pushComments == null) {
            mDataManager.createNotificationPreference(new NotificationPreference(NotificationPreference.Type.PUSH, NotificationPreference.Category.COMMENTS));
        }
    }

    /**
     * Positions define pager order 0 to 3 and must stay unique and contiguous, since getCount uses
     * values().length and fromPosition scans for an exact match.
     */
    public enum TabType {
        MAP(R.drawable.ic_tab_browse_gigs_unselected, R.string.map, 0),
        MY_GIGS(R.drawable.ic_tab_my_gigs_unselected, R.string.my_gigs, 1),
        ACTIVITY_FEED(R.drawable.ic_tab_activity_feed_unselected, R.string.activity_feed, 2),
        PROFILE(R.drawable.ic_tab_profile_unselected, R.string.profile, 3);

        private int mImageResId;
        private int mTitleResId;
        private int mPosition;

        TabType(int imageResId, int titleResId, int position) {
            mImageResId = imageResId;
            mTitleResId = titleResId;
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        /**
         * Linear scan over the constants. A position outside 0 to 3, e.g. 4, returns null.
         */
        public static TabType fromPosition(int position) {
            for (TabType type : values()) {
                if (position == type.getPosition()) {
                    return type;
                }
            }

            return null;
        }
    }
}
