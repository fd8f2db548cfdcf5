/*
 * Declares the app's Dagger 1 graph: the classes that may receive injection and the methods that
 * build each shared service, from stores and analytics managers to Retrofit clients for the main
 * API, tracking, maps and Branch. The main API client is assembled from parts provided here: an
 * endpoint driven by a system property, a Gson with date adapters and underscore field names, a
 * connectivity-aware client, an interceptor that adds the session token, and an error handler that
 * posts an event on 401 responses. The interceptor and error handler share one scoped
 * CredentialsManager. The module must be constructed with the application so the Context-based
 * providers have something to work with.
 */
package com.talrador.android.app;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.retrofit.RetrofitInstrumentation;
import com.talrador.android.app.annotation.TalradorApiEndpoint;
import com.talrador.android.app.annotation.TalradorApiErrorHandler;
import com.talrador.android.app.annotation.TalradorApiRequestInterceptor;
import com.talrador.android.app.annotation.TalradorApiRestAdapter;
import com.talrador.android.app.controller.SplashActivity;
import com.talrador.android.app.controller.activegig.CanceledGigRatingFragment;
import com.talrador.android.app.controller.activegig.CompletedGigRatingFragment;
import com.talrador.android.app.controller.activegig.DeliveryNotesFragment;
import com.talrador.android.app.controller.activegig.GigRatingFragment;
import com.talrador.android.app.controller.activegig.HowIsTalradorDoingFragment;
import com.talrador.android.app.controller.activegig.NewActiveGigContentFragment;
import com.talrador.android.app.controller.activegig.NewActiveGigFragment;
import com.talrador.android.app.controller.activegig.NoOneHereFragment;
import com.talrador.android.app.controller.activegig.OfferConfirmationFragment;
import com.talrador.android.app.controller.activegig.ProfileDialogFragment;
import com.talrador.android.app.controller.activegig.RateTalradorFragment;
import com.talrador.android.app.controller.activegig.TalradorLocationService;
import com.talrador.android.app.controller.activegig.SendFeedbackFragment;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.cancelreason.CancelBidReasonFragment;
import com.talrador.android.app.controller.cancelreason.CancelGigReasonFragment;
import com.talrador.android.app.controller.cancelreason.CancelReasonFragment;
import com.talrador.android.app.controller.cancelreason.NewCancelReasonFragment;
import com.talrador.android.app.controller.chaching.ChaChingFragment;
import com.talrador.android.app.controller.comments.CommentFragment;
import com.talrador.android.app.controller.creategig.AddressValidationFragment;
import com.talrador.android.app.controller.creategig.CreateGigActivity;
import com.talrador.android.app.controller.creategig.DeliveryLocationFragment;
import com.talrador.android.app.controller.creategig.DeliveryTimeFragment;
import com.talrador.android.app.controller.creategig.EditGigContactsFragment;
import com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment;
import com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment;
import com.talrador.android.app.controller.creategig.EditGigSummaryFragment;
import com.talrador.android.app.controller.creategig.LocationPickerActivity;
import com.talrador.android.app.controller.creategig.LocationPickerFragment;
import com.talrador.android.app.controller.creategig.PackageDetailsFragment;
import com.talrador.android.app.controller.creategig.PickupLocationFragment;
import com.talrador.android.app.controller.creategig.UpdateGigActivity;
import com.talrador.android.app.controller.debug.DebugSettingsFragment;
import com.talrador.android.app.controller.ftue.FtueFragment;
import com.talrador.android.app.controller.ftue.FtuePagerFragment;
import com.talrador.android.app.controller.ftue.NewFtueFragment;
import com.talrador.android.app.controller.gig.detail.GigDetailActivity;
import com.talrador.android.app.controller.gig.detail.GigDetailFragment;
import com.talrador.android.app.controller.gig.detail.LimitedGigDetailFragment;
import com.talrador.android.app.controller.gig.detail.ManagerGigDetailFragment;
import com.talrador.android.app.controller.gig.detail.OfferOnGigDialogFragment;
import com.talrador.android.app.controller.home.AlterNotificationDialogFragment;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.controller.home.NewGigNotificationDialogFragment;
import com.talrador.android.app.controller.home.estimator.GigEstimatorFragment;
import com.talrador.android.app.controller.home.feed.ActivityFeedFragment;
import com.talrador.android.app.controller.home.filter.FilterActivity;
import com.talrador.android.app.controller.home.filter.FilterFragment;
import com.talrador.android.app.controller.home.filter.price.PriceFilterFragment;
import com.talrador.android.app.controller.home.filter.size.SizeFilterFragment;
import com.talrador.android.app.controller.home.map.GigMapFragment;
import com.talrador.android.app.controller.home.map.MapFragment;
import com.talrador.android.app.controller.home.stackpin.StackPinGigsFragment;
import com.talrador.android.app.controller.login.ForgotPasswordFragment;
import com.talrador.android.app.controller.login.LoginFragment;
import com.talrador.android.app.controller.login.ResetPasswordActivity;
import com.talrador.android.app.controller.mygigs.MyArchivedGigsFragment;
import com.talrador.android.app.controller.mygigs.MyDrivingGigsFragment;
import com.talrador.android.app.controller.mygigs.MySendingGigsFragment;
import com.talrador.android.app.controller.mygigs.NewMyGigsFragment;
import com.talrador.android.app.controller.notification.LocalGigsNotificationFragment;
import com.talrador.android.app.controller.notification.LongerGigsNotificationFragment;
import com.talrador.android.app.controller.notification.LongerGigsTripFragment;
import com.talrador.android.app.controller.notification.NotificationFragment;
import com.talrador.android.app.controller.profile.BankAccountFragment;
import com.talrador.android.app.controller.profile.CurrentProfileFragment;
import com.talrador.android.app.controller.profile.EditBankAccountFragment;
import com.talrador.android.app.controller.profile.EditBasicInfoFragment;
import com.talrador.android.app.controller.profile.EditDrivingInfoFragment;
import com.talrador.android.app.controller.profile.EditEmailFragment;
import com.talrador.android.app.controller.profile.EditPasswordFragment;
import com.talrador.android.app.controller.profile.EditPaymentFragment;
import com.talrador.android.app.controller.profile.EditPhoneNumberFragment;
import com.talrador.android.app.controller.profile.EditProfilePhotoFragment;
import com.talrador.android.app.controller.profile.OtherProfileActivity;
import com.talrador.android.app.controller.profile.OtherProfileFragment;
import com.talrador.android.app.controller.profile.PaymentInfoFragment;
import com.talrador.android.app.controller.profile.ProfileFragment;
import com.talrador.android.app.controller.profile.RatingsFragment;
import com.talrador.android.app.controller.profile.ResetPasswordFragment;
import com.talrador.android.app.controller.profile.VerifyAchFragment;
import com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment;
import com.talrador.android.app.controller.profile.badges.BadgeDialogFragment;
import com.talrador.android.app.controller.profile.badges.BadgeListFragment;
import com.talrador.android.app.controller.promotions.InviteFriendsFragment;
import com.talrador.android.app.controller.promotions.PromotionsDialogFragment;
import com.talrador.android.app.controller.promotions.RedeemCodeFragment;
import com.talrador.android.app.controller.proximityalert.ProximityAlertDistancePickerFragment;
import com.talrador.android.app.controller.registration.BankSubmittedDialogFragment;
import com.talrador.android.app.controller.registration.BasicUserRegistrationActivity;
import com.talrador.android.app.controller.registration.CodeConfirmationFragment;
import com.talrador.android.app.controller.registration.CreditCardInfoFragment;
import com.talrador.android.app.controller.registration.TalradorWebRegistrationFragment;
import com.talrador.android.app.controller.registration.SignupFragment;
import com.talrador.android.app.controller.registration.TakeSelfieFragment;
import com.talrador.android.app.controller.registration.TermsAndConditionsFragment;
import com.talrador.android.app.controller.registration.driveronboard.AllSetFragment;
import com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity;
import com.talrador.android.app.controller.registration.driveronboard.FindingGigsFragment;
import com.talrador.android.app.controller.registration.driveronboard.LocalGigsFragment;
import com.talrador.android.app.controller.registration.driveronboard.LongerGigsFragment;
import com.talrador.android.app.controller.share.ShareTheLoveFragment;
import com.talrador.android.app.controller.trip.TripFragment;
import com.talrador.android.app.controller.trip.TripMapFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.LiveDataManager;
import com.talrador.android.app.data.analytics.FacebookAnalyticsManager;
import com.talrador.android.app.data.analytics.GoogleAnalyticsManager;
import com.talrador.android.app.data.analytics.MatAnalyticsManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.branch.BranchReferralStore;
import com.talrador.android.app.data.branch.ReferralStore;
import com.talrador.android.app.data.comment.CommentStore;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.session.UnauthorizedAnalyticEvent;
import com.talrador.android.app.data.fcm.FcmInstanceIDListenerService;
import com.talrador.android.app.data.fcm.FcmListenerService;
import com.talrador.android.app.data.fcm.TalradorNotificationManager;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.filter.LiveFilterManager;
import com.talrador.android.app.data.gig.GigStore;
import com.talrador.android.app.data.gig.LiveGigStore;
import com.talrador.android.app.data.location.ActiveTrackingService;
import com.talrador.android.app.data.location.LiveLocationStore;
import com.talrador.android.app.data.location.LiveTalradorLocationManager;
import com.talrador.android.app.data.location.LocationStore;
import com.talrador.android.app.data.location.LocationTrackingService;
import com.talrador.android.app.data.location.TalradorLocationManager;
import com.talrador.android.app.data.maps.MapsService;
import com.talrador.android.app.data.photo.LivePhotoManager;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.data.preferences.LivePreferenceStore;
import com.talrador.android.app.data.preferences.PreferenceStore;
import com.talrador.android.app.data.profile.ProfileStore;
import com.talrador.android.app.data.rating.LiveRatingStore;
import com.talrador.android.app.data.rating.RatingStore;
import com.talrador.android.app.data.share.LiveShareManager;
import com.talrador.android.app.data.share.ShareManager;
import com.talrador.android.app.data.social.FacebookLoginManager;
import com.talrador.android.app.data.trip.LiveTripStore;
import com.talrador.android.app.data.trip.TripStore;
import com.talrador.android.app.data.vehicles.VehicleStore;
import com.talrador.android.app.data.webservice.BranchWebService;
import com.talrador.android.app.data.webservice.ConnectivityAwareUrlClient;
import com.talrador.android.app.data.webservice.TrackingWebService;
import com.talrador.android.app.data.webservice.WebService;
import com.talrador.android.app.util.NetworkConnectivityManager;
import com.talrador.android.app.util.TalradorDateUtils;
import com.talrador.android.app.view.ActiveGigActionView;
import com.talrador.android.app.view.ActiveGigTimelineView;
import com.talrador.android.app.view.ActivityFeedView;
import com.talrador.android.app.view.CityStatePlaceSelectorView;
import com.talrador.android.app.view.GigSummaryView;
import com.talrador.android.app.view.PlaceSelectorView;
import com.talrador.android.app.view.TripCardView;

import dagger.Module;
import dagger.Provides;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Listing a class in injects makes it a valid target for the graph's inject call. The companion
 * adapter's INJECTS array must list the same classes as members/ keys, so each addition or removal
 * here needs the same change there.
 */
@Instrumented
@Module(injects = {
        TalradorApplication.class,

        SplashActivity.class,

        FilterActivity.class,
        HomeActivity.class,
        CreateGigActivity.class,
        GigDetailActivity.class,
        OtherProfileActivity.class,
        BasicUserRegistrationActivity.class,
        DriverOnboardingActivity.class,
        UpdateGigActivity.class,
        ResetPasswordActivity.class,
        LocationPickerActivity.class,

        ChaChingFragment.class,
        SignupFragment.class,
        CodeConfirmationFragment.class,
        MapFragment.class,
        NewMyGigsFragment.class,
        MyDrivingGigsFragment.class,
        MySendingGigsFragment.class,
        FilterFragment.class,
        LoginFragment.class,
        CommentFragment.class,
        PriceFilterFragment.class,
        ProfileFragment.class,
        CurrentProfileFragment.class,
        OtherProfileFragment.class,
        EditPhoneNumberFragment.class,
        EditEmailFragment.class,
        EditPaymentFragment.class,
        PaymentInfoFragment.class,
        EditPasswordFragment.class,
        RatingsFragment.class,
        VerifyAchFragment.class,
        EditBankAccountFragment.class,
        SizeFilterFragment.class,
        CancelReasonFragment.class,
        CancelGigReasonFragment.class,
        CancelBidReasonFragment.class,
        GigDetailFragment.class,
        LimitedGigDetailFragment.class,
        ManagerGigDetailFragment.class,
        GigMapFragment.class,
        GigRatingFragment.class,
        CompletedGigRatingFragment.class,
        CanceledGigRatingFragment.class,
        ForgotPasswordFragment.class,
        ResetPasswordFragment.class,
        PackageDetailsFragment.class,
        PickupLocationFragment.class,
        DeliveryLocationFragment.class,
        EditGigContactsFragment.class,
        EditGigPickupLocationFragment.class,
        EditGigDeliveryLocationFragment.class,
        DeliveryTimeFragment.class,
        EditGigSummaryFragment.class,
        TakeSelfieFragment.class,
        RedeemCodeFragment.class,
        InviteFriendsFragment.class,
        FtueFragment.class,
        VerifyPhoneNumberFragment.class,
        DebugSettingsFragment.class,
        ShareTheLoveFragment.class,
        StackPinGigsFragment.class,
        NotificationFragment.class,
        LocationPickerFragment.class,
        OfferConfirmationFragment.class,
        GigEstimatorFragment.class,
        ProximityAlertDistancePickerFragment.class,
        MyArchivedGigsFragment.class,
        ActivityFeedFragment.class,
        NewActiveGigFragment.class,
        NewActiveGigContentFragment.class,
        PromotionsDialogFragment.class,
        OfferOnGigDialogFragment.class,
        LocalGigsNotificationFragment.class,
        CreditCardInfoFragment.class,
        LongerGigsNotificationFragment.class,
        LongerGigsTripFragment.class,
        TripFragment.class,
        TripMapFragment.class,
        FindingGigsFragment.class,
        LocalGigsFragment.class,
        LongerGigsFragment.class,
        AllSetFragment.class,
        NewFtueFragment.class,
        FtuePagerFragment.class,
        NewGigNotificationDialogFragment.class,
        AlterNotificationDialogFragment.class,
        TalradorFragment.class,
        BadgeListFragment.class,
        BadgeDialogFragment.class,
        BankAccountFragment.class,
        AddressValidationFragment.class,
        EditBasicInfoFragment.class,
        EditDrivingInfoFragment.class,
        EditProfilePhotoFragment.class,
        BankSubmittedDialogFragment.class,
        DeliveryNotesFragment.class,
        NewCancelReasonFragment.class,
        NoOneHereFragment.class,
        TalradorWebRegistrationFragment.class,
        ProfileDialogFragment.class,
        HowIsTalradorDoingFragment.class,
        SendFeedbackFragment.class,
        RateTalradorFragment.class,
        TermsAndConditionsFragment.class,

        PlaceSelectorView.class,
        CityStatePlaceSelectorView.class,

        GigSummaryView.class,
        ActivityFeedView.class,
        ActiveGigTimelineView.class,
        ActiveGigActionView.class,

        TripCardView.class,

        LocationTrackingService.class,
        ActiveTrackingService.class,
        TalradorLocationService.class,

        FcmInstanceIDListenerService.class,
        FcmListenerService.class,

        GoogleAnalyticsManager.class,
})
public class TalradorModule {
    // Both fields are set only by the one-argument constructor. mContext holds the application
    // context, not the application object passed in.
    protected Context mContext;
    protected TalradorApplication mApplication;

    // Leaves both fields null. A graph built from this instance provides null for Context and
    // TalradorApplication and passes null into every provider that takes them.
    public TalradorModule() {
    }

    public TalradorModule(TalradorApplication application) {
        mApplication = application;
        // Taking getApplicationContext means every Context handed out by the graph is
        // application-level, never an activity.
        mContext = application.getApplicationContext();
    }

    // A base URL read at each request, so that a run can point it at a stand-in server after the
    // graph is built: the system property, or the given default.
    private static Endpoint settingEndpoint(final String property, final String defaultUrl) {
        // getName returns the property name, not the URL. For example, with talrador.api.url
        // unset, getUrl returns the default, and once System.setProperty sets that key, the next
        // request uses the new value.
        return new Endpoint() {
            @Override
            public String getUrl() {
                return System.getProperty(property, defaultUrl);
            }

            @Override
            public String getName() {
                return property;
            }
        };
    }

    @Provides
    TalradorApplication provideApplication() {
        // Unscoped, but it returns the same field on every call, so adding a scope would change
        // nothing.
        return mApplication;
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    @Singleton
    @Provides
    PreferenceStore providePreferenceStore(Context context) {
        // Callers see only the PreferenceStore interface; the scope keeps one LivePreferenceStore
        // built on the application context.
        return new LivePreferenceStore(context);
    }

    @Singleton
    @Provides
    CredentialsManager provideCredentialsManager(Context context) {
        // One scoped instance, shared by the request interceptor and the error handler below.
        return new CredentialsManager(context);
    }

    @Singleton
    @Provides
    PhotoManager providePhotoManager(Context context) {
        return new LivePhotoManager(context);
    }

    // One base URL, the system property talrador.api.url or the default below. It is qualified, so
    // only parameters asking for the @TalradorApiEndpoint key receive it.
    @TalradorApiEndpoint
    @Singleton
    @Provides
    Endpoint provideEndpoint() {
        return settingEndpoint("talrador.api.url", "https://api.delivery-service.example");
    }

    @Provides
    Gson provideGson() {
        // Unscoped, so each injection builds a new Gson. The naming policy maps a Java field such
        // as pickupDate to the JSON name pickup_date in both directions, and the two registered
        // adapters handle DateTime and LocalDate values instead of Gson's default reflection.
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new TalradorDateUtils.DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new TalradorDateUtils.LocalDateTypeAdapter())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    @TalradorApiRestAdapter
    @Singleton
    @Provides
    RestAdapter provideRestAdapter(@TalradorApiEndpoint Endpoint endpoint, Gson gson,
                                   NetworkConnectivityManager ncm,
                                   @TalradorApiRequestInterceptor RequestInterceptor requestInterceptor,
                                   @TalradorApiErrorHandler ErrorHandler errorHandler) {

        // BASIC logging, written through AndroidLog under the tag Retrofit, records each call's
        // method, URL, status and timing, but no headers or bodies. The converter uses the given
        // Gson, so request and response bodies follow its naming policy and date adapters.
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Retrofit"))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler);

        // The connectivity-aware client receives the unscoped manager built for this adapter. It
        // is installed through the New Relic RetrofitInstrumentation.setClient helper, which
        // returns the builder, before build.
        ConnectivityAwareUrlClient restAdapterClient = new ConnectivityAwareUrlClient(ncm);
        return RetrofitInstrumentation.setClient(restAdapterBuilder, restAdapterClient).build();
    }

    @TalradorApiErrorHandler
    @Provides
    @Singleton
    protected ErrorHandler provideErrorHandler(final CredentialsManager credentialsManager) {
        return new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError e) {
                Response response = e.getResponse();
                // A null response means no HTTP response arrived, as on a network failure; the
                // error is then returned unchanged, without logging or an event.
                if (response == null) {
                    return e;
                }

                // Logs the reason phrase for every error that has a response, whatever its status.
                Log.w(TalradorModule.class.getSimpleName(), "RetrofitError: " + response.getReason());
                // For example, a 401 from a URL containing /profile/terms posts nothing, a 401
                // from any other URL posts an UnauthorizedAnalyticEvent carrying the shared
                // CredentialsManager, and a 403 or 500 is only logged.
                if (response.getStatus() == 401 && !isEndpointException(e.getUrl())) {
                    UnauthorizedAnalyticEvent unauthorizedAnalyticEvent = new UnauthorizedAnalyticEvent();
                    unauthorizedAnalyticEvent.setCredentialsManager(credentialsManager);
                    EventHelper.postEvent(unauthorizedAnalyticEvent);
                }

                // Always returns the original RetrofitError, so callers see the same error whether
                // or not an event was posted.
                return e;
            }

            private boolean isEndpointException(String url) {
                // The list is rebuilt on every call, and the test is a substring match on the
                // whole URL. So /gig_template also matches any longer path or query string that
                // contains it.
                final List<String> EXCEPTION_ENDPOINTS = new ArrayList<>();
                EXCEPTION_ENDPOINTS.add("/user/session");
                EXCEPTION_ENDPOINTS.add("/gig_template");
                EXCEPTION_ENDPOINTS.add("/profile/terms");

                for (String exceptionEndpoint : EXCEPTION_ENDPOINTS) {
                    if (url.contains(exceptionEndpoint)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @TalradorApiRequestInterceptor
    @Provides
    @Singleton
    protected RequestInterceptor provideRequestInterceptor(final CredentialsManager credentialsManager) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Runs before each request on the main API adapter. The token is read fresh every
                // time, so a change in the CredentialsManager applies to the next request. With no
                // token, the request goes out without a Session-Token header.
                request.addHeader("User-Agent", "android-retrofit");
                request.addHeader("Accept", "application/json");
                String token = credentialsManager.getToken();
                if (token != null) {
                    request.addHeader("Session-Token", token);
                }
            }
        };
    }

    @Provides
    @Singleton
    WebService provideWebService(@TalradorApiRestAdapter RestAdapter restAdapter) {
        // Retrofit creates a WebService implementation whose calls use this adapter's endpoint,
        // converter, interceptor, error handler and client.
        return restAdapter.create(WebService.class);

    }

    @Provides
    @Singleton
    TrackingWebService provideTrackingWebService() {
        // Built separately, with no converter, interceptor, error handler or custom client. Its
        // requests therefore carry no Session-Token header, 401 responses post no event, and
        // bodies go through Retrofit's default converter rather than the configured Gson.
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(settingEndpoint("talrador.tracking.url", "https://tracking.delivery-service.example"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Retrofit"));

        return restAdapterBuilder.build().create(TrackingWebService.class);
    }

    @Provides
    @Singleton
    MapsService provideMapsService(Gson gson) {
        // Uses the configured Gson, so responses are read with underscore field naming. No
        // interceptor, error handler or connectivity-aware client is attached.
        return new RestAdapter.Builder()
                .setEndpoint(settingEndpoint("talrador.maps.url", "https://maps.googleapis.com/maps/api"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Retrofit"))
                .setConverter(new GsonConverter(gson))
                .build().create(MapsService.class);
    }

    @Provides
    @Singleton
    BranchWebService provideBranchWebService(Gson gson) {
        // Same construction as the maps client, with its own endpoint property. It also carries no
        // session header and has no error handler.
        return new RestAdapter.Builder()
                .setEndpoint(settingEndpoint("talrador.branch.url", "https://api.branch.io"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Retrofit"))
                .setConverter(new GsonConverter(gson))
                .build().create(BranchWebService.class);
    }

    @Provides
    NetworkConnectivityManager provideNetworkConnectivityManager(Context context) {
        // Unscoped: each request builds a new manager around the application context.
        return new NetworkConnectivityManager(context);
    }

    @Provides
    @Singleton
    GigStore provideGigStore(LiveGigStore liveGigStore) {
        // Returns the injected object unchanged. The scope applies to the GigStore key, so the
        // graph keeps the first LiveGigStore it handed out under that key.
        return liveGigStore;
    }

    @Provides
    @Singleton
    TripStore providesTripStore(LiveTripStore liveTripStore) {
        return liveTripStore;
    }

    @Provides
    @Singleton
    CommentStore provideCommentStore() {
        // Constructed with new, not through the graph, so this method does not fill any injected
        // fields on the store. The vehicle, profile, rating, referral and Facebook login providers
        // below work the same way.
        return new CommentStore();
    }

    @Provides
    @Singleton
    VehicleStore provideVehicleStore() {
        return new VehicleStore();
    }

    @Provides
    @Singleton
    ProfileStore provideProfileStore() {
        return new ProfileStore();
    }

    @Provides
    @Singleton
    RatingStore provideRatingStore() {
        return new LiveRatingStore();
    }

    @Provides
    @Singleton
    FilterManager provideFilterManager(Context context) {
        // LiveFilterManager receives the application context; callers see only FilterManager.
        return new LiveFilterManager(context);
    }

    @Provides
    @Singleton
    LocationStore provideLocationStore(LiveLocationStore liveLocationStore) {
        // Same pass-through as the other interface-to-implementation providers, scoped on the
        // LocationStore key.
        return liveLocationStore;
    }

    // Interface-to-implementation binding. The scope covers the TalradorLocationManager key only.
    @Provides
    @Singleton
    TalradorLocationManager provideTalradorLocationManager(LiveTalradorLocationManager liveTalradorLocationManager) {
        return liveTalradorLocationManager;
    }

    @Provides
    @Singleton
    ShareManager provideShareManager(LiveShareManager liveShareManager) {
        // Pass-through from LiveShareManager, cached under the ShareManager key.
        return liveShareManager;
    }

    @Provides
    @Singleton
    GoogleAnalyticsManager provideGoogleAnalyticsManager(Context context) {
        // Built with new, so the graph fills no injected fields on it here. Its listing in injects
        // allows that to be done separately through the graph's inject call.
        return new GoogleAnalyticsManager(context);
    }

    @Provides
    @Singleton
    MatAnalyticsManager providesMatAnalyticsManager(Context context) {
        return new MatAnalyticsManager(context);
    }

    @Provides
    @Singleton
    FacebookAnalyticsManager providesFacebookAnalyticsManager(TalradorApplication application) {
        // Takes the application object itself rather than the Context key.
        return new FacebookAnalyticsManager(application);
    }

    @Provides
    @Singleton
    MixpanelAnalyticsManager providesMixpanelAnalyticsManager(Context context) {
        return new MixpanelAnalyticsManager(context);
    }

    @Provides
    @Singleton
    TalradorNotificationManager providesNotificationManager(Context context) {
        return new TalradorNotificationManager(context);
    }

    @Provides
    @Singleton
    Branch providesBranch(Context context) {
        // Branch.getInstance returns the Branch library's shared instance for the context; the
        // scope only stops this method from being called again.
        return Branch.getInstance(context);
    }

    @Provides
    @Singleton
    ReferralStore providesBranchStore() {
        return new BranchReferralStore();
    }

    @Provides
    @Singleton
    GoogleApiClient provideGoogleApiClient(Context context) {
        // GoogleApiClient.Builder.build creates the client without connecting it, so users of this
        // shared instance must call connect before using the location API.
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
    }

    @Provides
    @Singleton
    FacebookLoginManager provideFacebookLoginManager() {
        return new FacebookLoginManager();
    }

    @Provides
    @Singleton
    DataManager provideDataManager(LiveDataManager liveDataManager) {
        // Returns the linker-supplied LiveDataManager unchanged; the scope makes it the single
        // DataManager for the graph.
        return liveDataManager;
    }

}
