/*
 * Registers each @Provides method of TalradorModule with the Dagger 1 runtime under a string key,
 * so the graph can look up and build the app's services by key. getBindings creates one
 * ProvidesBinding per module method and hands it to the BindingsGroup. The linker then calls each
 * binding's attach to resolve the keys of that method's parameters, getDependencies to report
 * those keys for the graph's validation and cycle checks, and get to call the module method with
 * the resolved values. All bindings share the one module instance passed to getBindings. The key,
 * singleton flag and method-name strings must match the module's declarations exactly.
 */
package com.talrador.android.app;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.LiveDataManager;
import com.talrador.android.app.data.analytics.FacebookAnalyticsManager;
import com.talrador.android.app.data.analytics.GoogleAnalyticsManager;
import com.talrador.android.app.data.analytics.MatAnalyticsManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.branch.ReferralStore;
import com.talrador.android.app.data.comment.CommentStore;
import com.talrador.android.app.data.fcm.TalradorNotificationManager;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.gig.GigStore;
import com.talrador.android.app.data.gig.LiveGigStore;
import com.talrador.android.app.data.location.LiveLocationStore;
import com.talrador.android.app.data.location.LiveTalradorLocationManager;
import com.talrador.android.app.data.location.LocationStore;
import com.talrador.android.app.data.location.TalradorLocationManager;
import com.talrador.android.app.data.maps.MapsService;
import com.talrador.android.app.data.photo.PhotoManager;
import com.talrador.android.app.data.preferences.PreferenceStore;
import com.talrador.android.app.data.profile.ProfileStore;
import com.talrador.android.app.data.rating.RatingStore;
import com.talrador.android.app.data.share.LiveShareManager;
import com.talrador.android.app.data.share.ShareManager;
import com.talrador.android.app.data.social.FacebookLoginManager;
import com.talrador.android.app.data.trip.LiveTripStore;
import com.talrador.android.app.data.trip.TripStore;
import com.talrador.android.app.data.vehicles.VehicleStore;
import com.talrador.android.app.data.webservice.BranchWebService;
import com.talrador.android.app.data.webservice.TrackingWebService;
import com.talrador.android.app.data.webservice.WebService;
import com.talrador.android.app.util.NetworkConnectivityManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.branch.referral.Branch;

import java.util.Set;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for TalradorModule.
 */
public final class TalradorModule$$ModuleAdapter extends ModuleAdapter<TalradorModule> {
  private static final String[] INJECTS = { "members/com.talrador.android.app.TalradorApplication",
      "members/com.talrador.android.app.controller.SplashActivity",
      "members/com.talrador.android.app.controller.home.filter.FilterActivity",
      "members/com.talrador.android.app.controller.home.HomeActivity",
      "members/com.talrador.android.app.controller.creategig.CreateGigActivity",
      "members/com.talrador.android.app.controller.gig.detail.GigDetailActivity",
      "members/com.talrador.android.app.controller.profile.OtherProfileActivity",
      "members/com.talrador.android.app.controller.registration.BasicUserRegistrationActivity",
      "members/com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity",
      "members/com.talrador.android.app.controller.creategig.UpdateGigActivity",
      "members/com.talrador.android.app.controller.login.ResetPasswordActivity",
      "members/com.talrador.android.app.controller.creategig.LocationPickerActivity",
      "members/com.talrador.android.app.controller.chaching.ChaChingFragment",
      "members/com.talrador.android.app.controller.registration.SignupFragment",
      "members/com.talrador.android.app.controller.registration.CodeConfirmationFragment",
      "members/com.talrador.android.app.controller.home.map.MapFragment",
      "members/com.talrador.android.app.controller.mygigs.NewMyGigsFragment",
      "members/com.talrador.android.app.controller.mygigs.MyDrivingGigsFragment",
      "members/com.talrador.android.app.controller.mygigs.MySendingGigsFragment",
      "members/com.talrador.android.app.controller.home.filter.FilterFragment",
      "members/com.talrador.android.app.controller.login.LoginFragment",
      "members/com.talrador.android.app.controller.comments.CommentFragment",
      "members/com.talrador.android.app.controller.home.filter.price.PriceFilterFragment",
      "members/com.talrador.android.app.controller.profile.ProfileFragment",
      "members/com.talrador.android.app.controller.profile.CurrentProfileFragment",
      "members/com.talrador.android.app.controller.profile.OtherProfileFragment",
      "members/com.talrador.android.app.controller.profile.EditPhoneNumberFragment",
      "members/com.talrador.android.app.controller.profile.EditEmailFragment",
      "members/com.talrador.android.app.controller.profile.EditPaymentFragment",
      "members/com.talrador.android.app.controller.profile.PaymentInfoFragment",
      "members/com.talrador.android.app.controller.profile.EditPasswordFragment",
      "members/com.talrador.android.app.controller.profile.RatingsFragment",
      "members/com.talrador.android.app.controller.profile.VerifyAchFragment",
      "members/com.talrador.android.app.controller.profile.EditBankAccountFragment",
      "members/com.talrador.android.app.controller.home.filter.size.SizeFilterFragment",
      "members/com.talrador.android.app.controller.cancelreason.CancelReasonFragment",
      "members/com.talrador.android.app.controller.cancelreason.CancelGigReasonFragment",
      "members/com.talrador.android.app.controller.cancelreason.CancelBidReasonFragment",
      "members/com.talrador.android.app.controller.gig.detail.GigDetailFragment",
      "members/com.talrador.android.app.controller.gig.detail.LimitedGigDetailFragment",
      "members/com.talrador.android.app.controller.gig.detail.ManagerGigDetailFragment",
      "members/com.talrador.android.app.controller.home.map.GigMapFragment",
      "members/com.talrador.android.app.controller.activegig.GigRatingFragment",
      "members/com.talrador.android.app.controller.activegig.CompletedGigRatingFragment",
      "members/com.talrador.android.app.controller.activegig.CanceledGigRatingFragment",
      "members/com.talrador.android.app.controller.login.ForgotPasswordFragment",
      "members/com.talrador.android.app.controller.profile.ResetPasswordFragment",
      "members/com.talrador.android.app.controller.creategig.PackageDetailsFragment",
      "members/com.talrador.android.app.controller.creategig.PickupLocationFragment",
      "members/com.talrador.android.app.controller.creategig.DeliveryLocationFragment",
      "members/com.talrador.android.app.controller.creategig.EditGigContactsFragment",
      "members/com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment",
      "members/com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment",
      "members/com.talrador.android.app.controller.creategig.DeliveryTimeFragment",
      "members/com.talrador.android.app.controller.creategig.EditGigSummaryFragment",
      "members/com.talrador.android.app.controller.registration.TakeSelfieFragment",
      "members/com.talrador.android.app.controller.promotions.RedeemCodeFragment",
      "members/com.talrador.android.app.controller.promotions.InviteFriendsFragment",
      "members/com.talrador.android.app.controller.ftue.FtueFragment",
      "members/com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment",
      "members/com.talrador.android.app.controller.debug.DebugSettingsFragment",
      "members/com.talrador.android.app.controller.share.ShareTheLoveFragment",
      "members/com.talrador.android.app.controller.home.stackpin.StackPinGigsFragment",
      "members/com.talrador.android.app.controller.notification.NotificationFragment",
      "members/com.talrador.android.app.controller.creategig.LocationPickerFragment",
      "members/com.talrador.android.app.controller.activegig.OfferConfirmationFragment",
      "members/com.talrador.android.app.controller.home.estimator.GigEstimatorFragment",
      "members/com.talrador.android.app.controller.proximityalert.ProximityAlertDistancePickerFragment",
      "members/com.talrador.android.app.controller.mygigs.MyArchivedGigsFragment",
      "members/com.talrador.android.app.controller.home.feed.ActivityFeedFragment",
      "members/com.talrador.android.app.controller.activegig.NewActiveGigFragment",
      "members/com.talrador.android.app.controller.activegig.NewActiveGigContentFragment",
      "members/com.talrador.android.app.controller.promotions.PromotionsDialogFragment",
      "members/com.talrador.android.app.controller.gig.detail.OfferOnGigDialogFragment",
      "members/com.talrador.android.app.controller.notification.LocalGigsNotificationFragment",
      "members/com.talrador.android.app.controller.registration.CreditCardInfoFragment",
      "members/com.talrador.android.app.controller.notification.LongerGigsNotificationFragment",
      "members/com.talrador.android.app.controller.notification.LongerGigsTripFragment",
      "members/com.talrador.android.app.controller.trip.TripFragment",
      "members/com.talrador.android.app.controller.trip.TripMapFragment",
      "members/com.talrador.android.app.controller.registration.driveronboard.FindingGigsFragment",
      "members/com.talrador.android.app.controller.registration.driveronboard.LocalGigsFragment",
      "members/com.talrador.android.app.controller.registration.driveronboard.LongerGigsFragment",
      "members/com.talrador.android.app.controller.registration.driveronboard.AllSetFragment",
      "members/com.talrador.android.app.controller.ftue.NewFtueFragment",
      "members/com.talrador.android.app.controller.ftue.FtuePagerFragment",
      "members/com.talrador.android.app.controller.home.NewGigNotificationDialogFragment",
      "members/com.talrador.android.app.controller.home.AlterNotificationDialogFragment",
      "members/com.talrador.android.app.controller.base.TalradorFragment",
      "members/com.talrador.android.app.controller.profile.badges.BadgeListFragment",
      "members/com.talrador.android.app.controller.profile.badges.BadgeDialogFragment",
      "members/com.talrador.android.app.controller.profile.BankAccountFragment",
      "members/com.talrador.android.app.controller.creategig.AddressValidationFragment",
      "members/com.talrador.android.app.controller.profile.EditBasicInfoFragment",
      "members/com.talrador.android.app.controller.profile.EditDrivingInfoFragment",
      "members/com.talrador.android.app.controller.profile.EditProfilePhotoFragment",
      "members/com.talrador.android.app.controller.registration.BankSubmittedDialogFragment",
      "members/com.talrador.android.app.controller.activegig.DeliveryNotesFragment",
      "members/com.talrador.android.app.controller.cancelreason.NewCancelReasonFragment",
      "members/com.talrador.android.app.controller.activegig.NoOneHereFragment",
      "members/com.talrador.android.app.controller.registration.TalradorWebRegistrationFragment",
      "members/com.talrador.android.app.controller.activegig.ProfileDialogFragment",
      "members/com.talrador.android.app.controller.activegig.HowIsTalradorDoingFragment",
      "members/com.talrador.android.app.controller.activegig.SendFeedbackFragment",
      "members/com.talrador.android.app.controller.activegig.RateTalradorFragment",
      "members/com.talrador.android.app.controller.registration.TermsAndConditionsFragment",
      "members/com.talrador.android.app.view.PlaceSelectorView",
      "members/com.talrador.android.app.view.CityStatePlaceSelectorView",
      "members/com.talrador.android.app.view.GigSummaryView",
      "members/com.talrador.android.app.view.ActivityFeedView",
      "members/com.talrador.android.app.view.ActiveGigTimelineView",
      "members/com.talrador.android.app.view.ActiveGigActionView",
      "members/com.talrador.android.app.view.TripCardView",
      "members/com.talrador.android.app.data.location.LocationTrackingService",
      "members/com.talrador.android.app.data.location.ActiveTrackingService",
      "members/com.talrador.android.app.controller.activegig.TalradorLocationService",
      "members/com.talrador.android.app.data.fcm.FcmInstanceIDListenerService",
      "members/com.talrador.android.app.data.fcm.FcmListenerService",
      "members/com.talrador.android.app.data.analytics.GoogleAnalyticsManager", };
  /**
   * Empty because the module declares no static injections. The includes array on the next line is
   * empty for the same reason: the module pulls in no other modules, so every key requested below
   * must be resolvable from this adapter or from the rest of the graph.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public TalradorModule$$ModuleAdapter() {
    // Arguments follow Dagger 1's ModuleAdapter order: module class, injectable keys, static
    // injections, overrides, includes, complete, library. With overrides false, these bindings do
    // not replace others of the same key. With complete true, the graph expects every requested
    // key to resolve. With library false, these bindings are not marked as allowed to go unused.
    super(TalradorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public TalradorModule newModule() {
    return new TalradorModule();
  }

  @Override
  public void getBindings(BindingsGroup map, TalradorModule module) {
    // The TalradorApplication and Context keys are the roots that most other bindings below depend
    // on, directly or through CredentialsManager and the rest adapter.
    map.contributeProvidesBinding("com.talrador.android.app.TalradorApplication", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.DataManager", new ProvideDataManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.preferences.PreferenceStore", new ProvidePreferenceStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.auth.CredentialsManager", new ProvideCredentialsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.photo.PhotoManager", new ProvidePhotoManagerProvidesAdapter(module));
    // The Retrofit types are registered only under qualified keys. A parameter typed Endpoint,
    // RestAdapter, ErrorHandler or RequestInterceptor without its qualifier annotation asks for an
    // unqualified key, which this adapter does not supply.
    map.contributeProvidesBinding("@com.talrador.android.app.annotation.TalradorApiEndpoint()/retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("@com.talrador.android.app.annotation.TalradorApiRestAdapter()/retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@com.talrador.android.app.annotation.TalradorApiErrorHandler()/retrofit.ErrorHandler", new ProvideErrorHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("@com.talrador.android.app.annotation.TalradorApiRequestInterceptor()/retrofit.RequestInterceptor", new ProvideRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.webservice.WebService", new ProvideWebServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.webservice.TrackingWebService", new ProvideTrackingWebServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.maps.MapsService", new ProvideMapsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.webservice.BranchWebService", new ProvideBranchWebServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.util.NetworkConnectivityManager", new ProvideNetworkConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.gig.GigStore", new ProvideGigStoreProvidesAdapter(module));
    // The key comes from the return type, not the method name, so the TripStore key is served by
    // the method named providesTripStore; the method-name string inside the binding must still
    // match the module's spelling.
    map.contributeProvidesBinding("com.talrador.android.app.data.trip.TripStore", new ProvidesTripStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.comment.CommentStore", new ProvideCommentStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.vehicles.VehicleStore", new ProvideVehicleStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.profile.ProfileStore", new ProvideProfileStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.rating.RatingStore", new ProvideRatingStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.filter.FilterManager", new ProvideFilterManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.location.LocationStore", new ProvideLocationStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.location.TalradorLocationManager", new ProvideTalradorLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.analytics.GoogleAnalyticsManager", new ProvideGoogleAnalyticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.analytics.MatAnalyticsManager", new ProvidesMatAnalyticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.analytics.FacebookAnalyticsManager", new ProvidesFacebookAnalyticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", new ProvidesMixpanelAnalyticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.fcm.TalradorNotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.branch.referral.Branch", new ProvidesBranchProvidesAdapter(module));
    // The ReferralStore key is served by the module method providesBranchStore, which returns a
    // BranchReferralStore; looking up the Branch key instead gives the library object, not this
    // store.
    map.contributeProvidesBinding("com.talrador.android.app.data.branch.ReferralStore", new ProvidesBranchStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new ProvideGoogleApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.social.FacebookLoginManager", new ProvideFacebookLoginManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.talrador.android.app.data.share.ShareManager", new ProvideShareManagerProvidesAdapter(module));
  }

  /**
   * Binding for the application object with the singleton flag false, so the graph calls get on
   * every request. Each call still returns the module's one stored field, so every injection point
   * receives the same object. It overrides neither attach nor getDependencies because the module
   * method takes no parameters.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<TalradorApplication> {
    private final TalradorModule module;

    public ProvideApplicationProvidesAdapter(TalradorModule module) {
      // ProvidesBinding arguments are the provided key, the singleton flag, the module class name
      // and the module method name; the last two only describe where the binding came from.
      super("com.talrador.android.app.TalradorApplication", false, "com.talrador.android.app.TalradorModule", "provideApplication");
      this.module = module;
      // Matches the false library flag given to the module adapter; the same call appears in every
      // binding below.
      setLibrary(false);
    }

    @Override
    public TalradorApplication get() {
      return module.provideApplication();
    }
  }

  /**
   * Same shape as the application binding: unscoped, yet returning the module's single context
   * field, which the one-argument constructor set to the application context. Every Context
   * parameter in the bindings below resolves to this key, so a null field here reaches all of
   * them.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
    private final TalradorModule module;

    public ProvideContextProvidesAdapter(TalradorModule module) {
      super("android.content.Context", false, "com.talrador.android.app.TalradorModule", "provideContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Maps the DataManager key onto the LiveDataManager key, which no binding in this adapter
   * registers, so the linker must resolve it elsewhere in the graph. With the singleton flag true,
   * the graph keeps the first DataManager returned and hands that same object to every later
   * request for this key.
   */
  public static final class ProvideDataManagerProvidesAdapter extends ProvidesBinding<DataManager> {
    private final TalradorModule module;

    /**
     * Set by attach during linking and null before it, so calling get on an unlinked binding
     * throws a NullPointerException. The same holds for every Binding field in the classes below.
     */
    private Binding<LiveDataManager> liveDataManager;

    public ProvideDataManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.DataManager", true, "com.talrador.android.app.TalradorModule", "provideDataManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the linker for the dependency's key. TalradorModule.class is passed as the requester
      // so an unresolved key is reported against this module, and this class's loader is used to
      // load the class behind the key. The returned binding may be linked later, so it is only
      // stored here, not used.
      liveDataManager = (Binding<LiveDataManager>) linker.requestBinding("com.talrador.android.app.data.LiveDataManager", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reports the dependency as one that get will call. Nothing goes into injectMembersBindings
      // because the dependency arrives as a method argument rather than through field injection.
      // Leaving a key out here would hide it from the graph's validation and cycle detection.
      getBindings.add(liveDataManager);
    }

    @Override
    public DataManager get() {
      // Resolves the LiveDataManager first and then passes it to the module method. Because the
      // binding is scoped, the graph runs this once. For example, HomeActivity and a fragment both
      // injecting DataManager receive the same instance.
      return module.provideDataManager(liveDataManager.get());
    }
  }

  /**
   * A Context-to-store binding: attach resolves the Context key, get passes that context to
   * providePreferenceStore, and the true singleton flag makes the graph keep one store for the
   * graph's life. The credentials, photo, filter, analytics, notification, Branch and Google API
   * client bindings below follow the same three steps with their own module methods.
   */
  public static final class ProvidePreferenceStoreProvidesAdapter extends ProvidesBinding<PreferenceStore> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidePreferenceStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.preferences.PreferenceStore", true, "com.talrador.android.app.TalradorModule", "providePreferenceStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the same Context key as every other Context-taking binding, so all of them
      // receive the module's single application context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public PreferenceStore get() {
      return module.providePreferenceStore(context.get());
    }
  }

  /**
   * Scoped, so the error-handler binding and the request-interceptor binding, which both request
   * this key, receive the same CredentialsManager. Any state the manager holds, such as the token
   * the interceptor reads on each request, is therefore seen by both.
   */
  public static final class ProvideCredentialsManagerProvidesAdapter extends ProvidesBinding<CredentialsManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvideCredentialsManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.auth.CredentialsManager", true, "com.talrador.android.app.TalradorModule", "provideCredentialsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public CredentialsManager get() {
      // Resolves the context and builds the manager once; clearing the scope would give the
      // interceptor and the error handler separate managers.
      return module.provideCredentialsManager(context.get());
    }
  }

  /**
   * Scoped Context-to-store binding for the PhotoManager key; the module returns a
   * LivePhotoManager behind that interface.
   */
  public static final class ProvidePhotoManagerProvidesAdapter extends ProvidesBinding<PhotoManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidePhotoManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.photo.PhotoManager", true, "com.talrador.android.app.TalradorModule", "providePhotoManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public PhotoManager get() {
      return module.providePhotoManager(context.get());
    }
  }

  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> {
    private final TalradorModule module;

    public ProvideEndpointProvidesAdapter(TalradorModule module) {
      super("@com.talrador.android.app.annotation.TalradorApiEndpoint()/retrofit.Endpoint", true, "com.talrador.android.app.TalradorModule", "provideEndpoint");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Endpoint get() {
      return module.provideEndpoint();
    }
  }

  /**
   * Unscoped, so the rest-adapter, maps and Branch bindings that ask for Gson each get their own
   * instance from provideGson. All of these instances carry the same date adapters and naming
   * policy, so behavior does not depend on which instance a client got.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final TalradorModule module;

    public ProvideGsonProvidesAdapter(TalradorModule module) {
      super("com.google.gson.Gson", false, "com.talrador.android.app.TalradorModule", "provideGson");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Binding for the main API's RestAdapter. It pulls five keys, three of them qualified, and
   * passes them in the module method's parameter order. The WebService binding depends on this
   * key, so the first request for WebService builds the endpoint, Gson, connectivity manager,
   * interceptor and error handler, along with their shared CredentialsManager, before the adapter
   * itself.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> {
    private final TalradorModule module;

    private Binding<Endpoint> endpoint;
    private Binding<Gson> gson;
    /**
     * Unscoped key, so the rest adapter gets its own NetworkConnectivityManager instance. Because
     * the rest adapter is scoped, it keeps that instance for the rest of the graph's life.
     */
    private Binding<NetworkConnectivityManager> ncm;
    private Binding<RequestInterceptor> requestInterceptor;
    private Binding<ErrorHandler> errorHandler;

    public ProvideRestAdapterProvidesAdapter(TalradorModule module) {
      super("@com.talrador.android.app.annotation.TalradorApiRestAdapter()/retrofit.RestAdapter", true, "com.talrador.android.app.TalradorModule", "provideRestAdapter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each key string must equal, character for character, a key registered in getBindings,
      // qualifier prefix and parentheses included. A mismatch leaves the dependency unresolved
      // when the graph links or validates.
      endpoint = (Binding<Endpoint>) linker.requestBinding("@com.talrador.android.app.annotation.TalradorApiEndpoint()/retrofit.Endpoint", TalradorModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", TalradorModule.class, getClass().getClassLoader());
      ncm = (Binding<NetworkConnectivityManager>) linker.requestBinding("com.talrador.android.app.util.NetworkConnectivityManager", TalradorModule.class, getClass().getClassLoader());
      requestInterceptor = (Binding<RequestInterceptor>) linker.requestBinding("@com.talrador.android.app.annotation.TalradorApiRequestInterceptor()/retrofit.RequestInterceptor", TalradorModule.class, getClass().getClassLoader());
      errorHandler = (Binding<ErrorHandler>) linker.requestBinding("@com.talrador.android.app.annotation.TalradorApiErrorHandler()/retrofit.ErrorHandler", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // All five dependencies go into getBindings because each is passed to the module method on
      // construction.
      getBindings.add(endpoint);
      getBindings.add(gson);
      getBindings.add(ncm);
      getBindings.add(requestInterceptor);
      getBindings.add(errorHandler);
    }

    @Override
    public RestAdapter get() {
      // Argument order follows provideRestAdapter's signature: endpoint, Gson, connectivity
      // manager, request interceptor, error handler. Two of these are distinct interface types, so
      // swapping them would not compile, but any change to the module signature must be copied
      // here.
      return module.provideRestAdapter(endpoint.get(), gson.get(), ncm.get(), requestInterceptor.get(), errorHandler.get());
    }
  }

  /**
   * Scoped and qualified. Its only dependency is the CredentialsManager, which get hands to the
   * module method so the handler can attach that manager to the unauthorized event it posts.
   */
  public static final class ProvideErrorHandlerProvidesAdapter extends ProvidesBinding<ErrorHandler> {
    private final TalradorModule module;

    private Binding<CredentialsManager> credentialsManager;

    public ProvideErrorHandlerProvidesAdapter(TalradorModule module) {
      super("@com.talrador.android.app.annotation.TalradorApiErrorHandler()/retrofit.ErrorHandler", true, "com.talrador.android.app.TalradorModule", "provideErrorHandler");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      credentialsManager = (Binding<CredentialsManager>) linker.requestBinding("com.talrador.android.app.data.auth.CredentialsManager", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(credentialsManager);
    }

    @Override
    public ErrorHandler get() {
      return module.provideErrorHandler(credentialsManager.get());
    }
  }

  /**
   * Requests the same scoped CredentialsManager key as the error handler. Because both hold one
   * object, a token stored in the manager appears in the Session-Token header of the next request
   * without rebuilding the rest adapter.
   */
  public static final class ProvideRequestInterceptorProvidesAdapter extends ProvidesBinding<RequestInterceptor> {
    private final TalradorModule module;

    private Binding<CredentialsManager> credentialsManager;

    public ProvideRequestInterceptorProvidesAdapter(TalradorModule module) {
      super("@com.talrador.android.app.annotation.TalradorApiRequestInterceptor()/retrofit.RequestInterceptor", true, "com.talrador.android.app.TalradorModule", "provideRequestInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      credentialsManager = (Binding<CredentialsManager>) linker.requestBinding("com.talrador.android.app.data.auth.CredentialsManager", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(credentialsManager);
    }

    @Override
    public RequestInterceptor get() {
      // Builds the interceptor once; the interceptor then consults the manager on each request
      // rather than copying the token at this point.
      return module.provideRequestInterceptor(credentialsManager.get());
    }
  }

  /**
   * Turns the qualified RestAdapter into the WebService interface. The binding is scoped, so the
   * interface implementation is created once and every caller shares it.
   */
  public static final class ProvideWebServiceProvidesAdapter extends ProvidesBinding<WebService> {
    private final TalradorModule module;

    private Binding<RestAdapter> restAdapter;

    public ProvideWebServiceProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.webservice.WebService", true, "com.talrador.android.app.TalradorModule", "provideWebService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@com.talrador.android.app.annotation.TalradorApiRestAdapter()/retrofit.RestAdapter", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public WebService get() {
      return module.provideWebService(restAdapter.get());
    }
  }

  /**
   * No dependencies: the module method builds its own RestAdapter internally. This service
   * therefore bypasses the qualified RestAdapter key, along with the interceptor, error handler
   * and connectivity-aware client attached to it.
   */
  public static final class ProvideTrackingWebServiceProvidesAdapter extends ProvidesBinding<TrackingWebService> {
    private final TalradorModule module;

    public ProvideTrackingWebServiceProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.webservice.TrackingWebService", true, "com.talrador.android.app.TalradorModule", "provideTrackingWebService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public TrackingWebService get() {
      return module.provideTrackingWebService();
    }
  }

  /**
   * Depends only on Gson. Like the Branch web-service binding, it receives a fresh Gson from the
   * unscoped Gson binding and keeps it inside its own scoped client.
   */
  public static final class ProvideMapsServiceProvidesAdapter extends ProvidesBinding<MapsService> {
    private final TalradorModule module;

    private Binding<Gson> gson;

    public ProvideMapsServiceProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.maps.MapsService", true, "com.talrador.android.app.TalradorModule", "provideMapsService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public MapsService get() {
      return module.provideMapsService(gson.get());
    }
  }

  /**
   * Gson-only binding scoped to one BranchWebService. It builds a separate client from the main
   * API's, so none of the main API's headers or error handling apply to it.
   */
  public static final class ProvideBranchWebServiceProvidesAdapter extends ProvidesBinding<BranchWebService> {
    private final TalradorModule module;

    private Binding<Gson> gson;

    public ProvideBranchWebServiceProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.webservice.BranchWebService", true, "com.talrador.android.app.TalradorModule", "provideBranchWebService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public BranchWebService get() {
      return module.provideBranchWebService(gson.get());
    }
  }

  /**
   * Singleton flag false, matching the unscoped module method, so each request for this key builds
   * a new manager around the shared Context. The rest adapter is currently the only binding in
   * this adapter that asks for it.
   */
  public static final class ProvideNetworkConnectivityManagerProvidesAdapter extends ProvidesBinding<NetworkConnectivityManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvideNetworkConnectivityManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.util.NetworkConnectivityManager", false, "com.talrador.android.app.TalradorModule", "provideNetworkConnectivityManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public NetworkConnectivityManager get() {
      return module.provideNetworkConnectivityManager(context.get());
    }
  }

  /**
   * Resolves the GigStore interface key to whatever LiveGigStore the linker supplies. The
   * singleton flag caches only the GigStore key's result; whether asking for LiveGigStore directly
   * yields the same object depends on that class's own scope.
   */
  public static final class ProvideGigStoreProvidesAdapter extends ProvidesBinding<GigStore> {
    private final TalradorModule module;

    private Binding<LiveGigStore> liveGigStore;

    public ProvideGigStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.gig.GigStore", true, "com.talrador.android.app.TalradorModule", "provideGigStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      liveGigStore = (Binding<LiveGigStore>) linker.requestBinding("com.talrador.android.app.data.gig.LiveGigStore", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(liveGigStore);
    }

    @Override
    public GigStore get() {
      // The concrete store is fetched through its binding on this one call; later GigStore
      // requests are served from the graph's cache.
      return module.provideGigStore(liveGigStore.get());
    }
  }

  /**
   * Interface-to-implementation binding like the GigStore one, resolving TripStore through the
   * LiveTripStore key requested in attach.
   */
  public static final class ProvidesTripStoreProvidesAdapter extends ProvidesBinding<TripStore> {
    private final TalradorModule module;

    private Binding<LiveTripStore> liveTripStore;

    public ProvidesTripStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.trip.TripStore", true, "com.talrador.android.app.TalradorModule", "providesTripStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      liveTripStore = (Binding<LiveTripStore>) linker.requestBinding("com.talrador.android.app.data.trip.LiveTripStore", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(liveTripStore);
    }

    @Override
    public TripStore get() {
      return module.providesTripStore(liveTripStore.get());
    }
  }

  /**
   * No parameters, so no attach or getDependencies override. get calls provideCommentStore, which
   * constructs the store with new, and the scope keeps the first one. The vehicle, profile and
   * rating bindings that follow have the same shape.
   */
  public static final class ProvideCommentStoreProvidesAdapter extends ProvidesBinding<CommentStore> {
    private final TalradorModule module;

    public ProvideCommentStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.comment.CommentStore", true, "com.talrador.android.app.TalradorModule", "provideCommentStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CommentStore get() {
      return module.provideCommentStore();
    }
  }

  /**
   * Parameterless scoped binding; the graph calls provideVehicleStore once.
   */
  public static final class ProvideVehicleStoreProvidesAdapter extends ProvidesBinding<VehicleStore> {
    private final TalradorModule module;

    public ProvideVehicleStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.vehicles.VehicleStore", true, "com.talrador.android.app.TalradorModule", "provideVehicleStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public VehicleStore get() {
      return module.provideVehicleStore();
    }
  }

  /**
   * Parameterless scoped binding for ProfileStore.
   */
  public static final class ProvideProfileStoreProvidesAdapter extends ProvidesBinding<ProfileStore> {
    private final TalradorModule module;

    public ProvideProfileStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.profile.ProfileStore", true, "com.talrador.android.app.TalradorModule", "provideProfileStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ProfileStore get() {
      return module.provideProfileStore();
    }
  }

  /**
   * Parameterless scoped binding whose module method returns a LiveRatingStore behind the
   * RatingStore key.
   */
  public static final class ProvideRatingStoreProvidesAdapter extends ProvidesBinding<RatingStore> {
    private final TalradorModule module;

    public ProvideRatingStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.rating.RatingStore", true, "com.talrador.android.app.TalradorModule", "provideRatingStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public RatingStore get() {
      return module.provideRatingStore();
    }
  }

  /**
   * Context-to-manager binding, scoped. The module method wraps the application context in a
   * LiveFilterManager.
   */
  public static final class ProvideFilterManagerProvidesAdapter extends ProvidesBinding<FilterManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvideFilterManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.filter.FilterManager", true, "com.talrador.android.app.TalradorModule", "provideFilterManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public FilterManager get() {
      return module.provideFilterManager(context.get());
    }
  }

  /**
   * Interface key LocationStore resolved through the LiveLocationStore key. The cached object is
   * whatever the linker returns for that concrete key on first use.
   */
  public static final class ProvideLocationStoreProvidesAdapter extends ProvidesBinding<LocationStore> {
    private final TalradorModule module;

    private Binding<LiveLocationStore> liveLocationStore;

    public ProvideLocationStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.location.LocationStore", true, "com.talrador.android.app.TalradorModule", "provideLocationStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      liveLocationStore = (Binding<LiveLocationStore>) linker.requestBinding("com.talrador.android.app.data.location.LiveLocationStore", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(liveLocationStore);
    }

    @Override
    public LocationStore get() {
      return module.provideLocationStore(liveLocationStore.get());
    }
  }

  /**
   * LiveTalradorLocationManager comes from its own injectable constructor. Only the
   * TalradorLocationManager key is cached here.
   */
  public static final class ProvideTalradorLocationManagerProvidesAdapter extends ProvidesBinding<TalradorLocationManager> {
    private final TalradorModule module;

    private Binding<LiveTalradorLocationManager> liveTalradorLocationManager;

    public ProvideTalradorLocationManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.location.TalradorLocationManager", true, "com.talrador.android.app.TalradorModule", "provideTalradorLocationManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the concrete key; get then returns that object under the interface key.
      liveTalradorLocationManager = (Binding<LiveTalradorLocationManager>) linker.requestBinding("com.talrador.android.app.data.location.LiveTalradorLocationManager", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(liveTalradorLocationManager);
    }

    @Override
    public TalradorLocationManager get() {
      return module.provideTalradorLocationManager(liveTalradorLocationManager.get());
    }
  }

  /**
   * GoogleAnalyticsManager is both provided here and listed as a members/ key in INJECTS. The
   * graph can therefore build it through this binding and also inject fields of an instance passed
   * to its inject call.
   */
  public static final class ProvideGoogleAnalyticsManagerProvidesAdapter extends ProvidesBinding<GoogleAnalyticsManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvideGoogleAnalyticsManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.analytics.GoogleAnalyticsManager", true, "com.talrador.android.app.TalradorModule", "provideGoogleAnalyticsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public GoogleAnalyticsManager get() {
      return module.provideGoogleAnalyticsManager(context.get());
    }
  }

  /**
   * Scoped Context-taking binding; the method-name string uses the provides prefix to match
   * providesMatAnalyticsManager in the module.
   */
  public static final class ProvidesMatAnalyticsManagerProvidesAdapter extends ProvidesBinding<MatAnalyticsManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidesMatAnalyticsManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.analytics.MatAnalyticsManager", true, "com.talrador.android.app.TalradorModule", "providesMatAnalyticsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MatAnalyticsManager get() {
      return module.providesMatAnalyticsManager(context.get());
    }
  }

  /**
   * Depends on the TalradorApplication key rather than Context, matching the module method's
   * parameter.
   */
  public static final class ProvidesFacebookAnalyticsManagerProvidesAdapter extends ProvidesBinding<FacebookAnalyticsManager> {
    private final TalradorModule module;

    private Binding<TalradorApplication> talradorApplication;

    public ProvidesFacebookAnalyticsManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.analytics.FacebookAnalyticsManager", true, "com.talrador.android.app.TalradorModule", "providesFacebookAnalyticsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the TalradorApplication key, so this binding depends on the application field
      // being set in the module; with the no-argument module constructor, it would receive null.
      talradorApplication = (Binding<TalradorApplication>) linker.requestBinding("com.talrador.android.app.TalradorApplication", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(talradorApplication);
    }

    @Override
    public FacebookAnalyticsManager get() {
      // The application object and the Context key both come from the module's fields, so this
      // manager and the Context-based ones share the same underlying application.
      return module.providesFacebookAnalyticsManager(talradorApplication.get());
    }
  }

  public static final class ProvidesMixpanelAnalyticsManagerProvidesAdapter extends ProvidesBinding<MixpanelAnalyticsManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidesMixpanelAnalyticsManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", true, "com.talrador.android.app.TalradorModule", "providesMixpanelAnalyticsManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MixpanelAnalyticsManager get() {
      return module.providesMixpanelAnalyticsManager(context.get());
    }
  }

  /**
   * The key is TalradorNotificationManager while the method is named providesNotificationManager.
   * Both strings must stay in step with the module.
   */
  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<TalradorNotificationManager> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidesNotificationManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.fcm.TalradorNotificationManager", true, "com.talrador.android.app.TalradorModule", "providesNotificationManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public TalradorNotificationManager get() {
      // Builds the notification manager from the application context; the scope keeps one manager
      // for all notification work in the graph.
      return module.providesNotificationManager(context.get());
    }
  }

  /**
   * Wraps the Branch library's own getInstance accessor. The scope here only keeps the first
   * result under the io.branch.referral.Branch key, so the module method is not called again.
   */
  public static final class ProvidesBranchProvidesAdapter extends ProvidesBinding<Branch> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvidesBranchProvidesAdapter(TalradorModule module) {
      super("io.branch.referral.Branch", true, "com.talrador.android.app.TalradorModule", "providesBranch");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Branch get() {
      return module.providesBranch(context.get());
    }
  }

  /**
   * Parameterless scoped binding for ReferralStore, whose module method builds a
   * BranchReferralStore.
   */
  public static final class ProvidesBranchStoreProvidesAdapter extends ProvidesBinding<ReferralStore> {
    private final TalradorModule module;

    public ProvidesBranchStoreProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.branch.ReferralStore", true, "com.talrador.android.app.TalradorModule", "providesBranchStore");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ReferralStore get() {
      return module.providesBranchStore();
    }
  }

  /**
   * Scoped, so every injection point shares one GoogleApiClient. The module method builds the
   * client with the location API added but does not connect it.
   */
  public static final class ProvideGoogleApiClientProvidesAdapter extends ProvidesBinding<GoogleApiClient> {
    private final TalradorModule module;

    private Binding<Context> context;

    public ProvideGoogleApiClientProvidesAdapter(TalradorModule module) {
      super("com.google.android.gms.common.api.GoogleApiClient", true, "com.talrador.android.app.TalradorModule", "provideGoogleApiClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public GoogleApiClient get() {
      return module.provideGoogleApiClient(context.get());
    }
  }

  /**
   * Parameterless scoped binding; the module method constructs the FacebookLoginManager with new.
   */
  public static final class ProvideFacebookLoginManagerProvidesAdapter extends ProvidesBinding<FacebookLoginManager> {
    private final TalradorModule module;

    public ProvideFacebookLoginManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.social.FacebookLoginManager", true, "com.talrador.android.app.TalradorModule", "provideFacebookLoginManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public FacebookLoginManager get() {
      return module.provideFacebookLoginManager();
    }
  }

  /**
   * Interface key ShareManager resolved through the LiveShareManager key requested in attach, and
   * cached under the interface key.
   */
  public static final class ProvideShareManagerProvidesAdapter extends ProvidesBinding<ShareManager> {
    private final TalradorModule module;

    private Binding<LiveShareManager> liveShareManager;

    public ProvideShareManagerProvidesAdapter(TalradorModule module) {
      super("com.talrador.android.app.data.share.ShareManager", true, "com.talrador.android.app.TalradorModule", "provideShareManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      liveShareManager = (Binding<LiveShareManager>) linker.requestBinding("com.talrador.android.app.data.share.LiveShareManager", TalradorModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(liveShareManager);
    }

    @Override
    public ShareManager get() {
      // Last binding registered by getBindings. It resolves LiveShareManager and returns it
      // unchanged through the module method.
      return module.provideShareManager(liveShareManager.get());
    }
  }
}
