/*
 * Dagger binding that builds LiveDataManager by constructor injection. attach must run first: it
 * asks the Linker for a binding for each of the twenty-two constructor dependencies, keyed by
 * fully qualified type name. getDependencies reports those same bindings so the graph can link and
 * check them. get then resolves each one and passes the values to the LiveDataManager constructor
 * in declared order. No member injection takes place, so the members set passed to getDependencies
 * is never filled.
 */
package com.talrador.android.app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.android.app.data.branch.ReferralStore;
import com.talrador.android.app.data.comment.CommentStore;
import com.talrador.android.app.data.fcm.TalradorNotificationManager;
import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.gig.GigStore;
import com.talrador.android.app.data.location.LocationStore;
import com.talrador.android.app.data.location.TalradorLocationManager;
import com.talrador.android.app.data.maps.MapsService;
import com.talrador.android.app.data.preferences.PreferenceStore;
import com.talrador.android.app.data.profile.ProfileStore;
import com.talrador.android.app.data.rating.RatingStore;
import com.talrador.android.app.data.social.FacebookLoginManager;
import com.talrador.android.app.data.trip.TripStore;
import com.talrador.android.app.data.vehicles.VehicleStore;
import com.talrador.android.app.data.webservice.BranchWebService;
import com.talrador.android.app.data.webservice.TrackingWebService;
import com.talrador.android.app.data.webservice.WebService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.branch.referral.Branch;

import java.util.Set;

/**
 * Adding or removing a LiveDataManager dependency needs matching changes in four places here: a
 * field, a requestBinding call, a getDependencies entry and a constructor argument in the same
 * position.
 */
public final class LiveDataManager$$InjectAdapter extends Binding<LiveDataManager> {
  /**
   * Each field holds the linked binding for one constructor parameter; all stay null until attach
   * runs, so get must not be called before attach.
   */
  private Binding<Context> context;
  private Binding<WebService> webService;
  private Binding<Gson> gson;
  private Binding<TrackingWebService> trackingWebService;
  private Binding<MapsService> mapService;
  private Binding<BranchWebService> branchWebService;
  private Binding<PreferenceStore> preferenceStore;
  private Binding<GigStore> gigStore;
  private Binding<TripStore> tripStore;
  private Binding<ProfileStore> profileStore;
  private Binding<VehicleStore> vehicleStore;
  private Binding<CommentStore> commentStore;
  private Binding<ReferralStore> referralStore;
  private Binding<LocationStore> locationStore;
  private Binding<FilterManager> filterManager;
  private Binding<RatingStore> ratingStore;
  private Binding<CredentialsManager> credentialsManager;
  private Binding<TalradorLocationManager> talradorLocationManager;
  private Binding<Branch> branch;
  private Binding<FacebookLoginManager> facebookLoginManager;
  private Binding<MixpanelAnalyticsManager> mixpanelAnalyticsManager;
  private Binding<TalradorNotificationManager> talradorNotificationManager;

  public LiveDataManager$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with the members/
    // prefix. false marks the binding as non-singleton, so each get call builds a fresh
    // LiveDataManager.
    super("com.talrador.android.app.data.LiveDataManager", "members/com.talrador.android.app.data.LiveDataManager", false, LiveDataManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key string must match exactly the key some module provides for that type;
    // LiveDataManager.class is passed as the requester so a missing binding can be reported
    // against it.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LiveDataManager.class, getClass().getClassLoader());
    webService = (Binding<WebService>) linker.requestBinding("com.talrador.android.app.data.webservice.WebService", LiveDataManager.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", LiveDataManager.class, getClass().getClassLoader());
    trackingWebService = (Binding<TrackingWebService>) linker.requestBinding("com.talrador.android.app.data.webservice.TrackingWebService", LiveDataManager.class, getClass().getClassLoader());
    mapService = (Binding<MapsService>) linker.requestBinding("com.talrador.android.app.data.maps.MapsService", LiveDataManager.class, getClass().getClassLoader());
    branchWebService = (Binding<BranchWebService>) linker.requestBinding("com.talrador.android.app.data.webservice.BranchWebService", LiveDataManager.class, getClass().getClassLoader());
    preferenceStore = (Binding<PreferenceStore>) linker.requestBinding("com.talrador.android.app.data.preferences.PreferenceStore", LiveDataManager.class, getClass().getClassLoader());
    gigStore = (Binding<GigStore>) linker.requestBinding("com.talrador.android.app.data.gig.GigStore", LiveDataManager.class, getClass().getClassLoader());
    tripStore = (Binding<TripStore>) linker.requestBinding("com.talrador.android.app.data.trip.TripStore", LiveDataManager.class, getClass().getClassLoader());
    profileStore = (Binding<ProfileStore>) linker.requestBinding("com.talrador.android.app.data.profile.ProfileStore", LiveDataManager.class, getClass().getClassLoader());
    vehicleStore = (Binding<VehicleStore>) linker.requestBinding("com.talrador.android.app.data.vehicles.VehicleStore", LiveDataManager.class, getClass().getClassLoader());
    commentStore = (Binding<CommentStore>) linker.requestBinding("com.talrador.android.app.data.comment.CommentStore", LiveDataManager.class, getClass().getClassLoader());
    referralStore = (Binding<ReferralStore>) linker.requestBinding("com.talrador.android.app.data.branch.ReferralStore", LiveDataManager.class, getClass().getClassLoader());
    locationStore = (Binding<LocationStore>) linker.requestBinding("com.talrador.android.app.data.location.LocationStore", LiveDataManager.class, getClass().getClassLoader());
    filterManager = (Binding<FilterManager>) linker.requestBinding("com.talrador.android.app.data.filter.FilterManager", LiveDataManager.class, getClass().getClassLoader());
    ratingStore = (Binding<RatingStore>) linker.requestBinding("com.talrador.android.app.data.rating.RatingStore", LiveDataManager.class, getClass().getClassLoader());
    credentialsManager = (Binding<CredentialsManager>) linker.requestBinding("com.talrador.android.app.data.auth.CredentialsManager", LiveDataManager.class, getClass().getClassLoader());
    talradorLocationManager = (Binding<TalradorLocationManager>) linker.requestBinding("com.talrador.android.app.data.location.TalradorLocationManager", LiveDataManager.class, getClass().getClassLoader());
    // A library type is requested the same way, by its fully qualified class name as key.
    branch = (Binding<Branch>) linker.requestBinding("io.branch.referral.Branch", LiveDataManager.class, getClass().getClassLoader());
    facebookLoginManager = (Binding<FacebookLoginManager>) linker.requestBinding("com.talrador.android.app.data.social.FacebookLoginManager", LiveDataManager.class, getClass().getClassLoader());
    mixpanelAnalyticsManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", LiveDataManager.class, getClass().getClassLoader());
    // After this line every field is set, which is the precondition for both getDependencies and
    // get.
    talradorNotificationManager = (Binding<TalradorNotificationManager>) linker.requestBinding("com.talrador.android.app.data.fcm.TalradorNotificationManager", LiveDataManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twenty-two bindings go into getBindings because get needs each of them to call the
    // constructor; injectMembersBindings receives nothing, as no fields or methods of
    // LiveDataManager are injected.
    getBindings.add(context);
    getBindings.add(webService);
    getBindings.add(gson);
    getBindings.add(trackingWebService);
    getBindings.add(mapService);
    getBindings.add(branchWebService);
    getBindings.add(preferenceStore);
    getBindings.add(gigStore);
    getBindings.add(tripStore);
    getBindings.add(profileStore);
    getBindings.add(vehicleStore);
    getBindings.add(commentStore);
    getBindings.add(referralStore);
    getBindings.add(locationStore);
    getBindings.add(filterManager);
    getBindings.add(ratingStore);
    getBindings.add(credentialsManager);
    getBindings.add(talradorLocationManager);
    getBindings.add(branch);
    getBindings.add(facebookLoginManager);
    getBindings.add(mixpanelAnalyticsManager);
    getBindings.add(talradorNotificationManager);
  }

  @Override
  public LiveDataManager get() {
    // Argument order must follow the constructor's parameter order, since several parameters could
    // be confused only by position. Each dependency's get may build a new object or return a
    // shared one, depending on how that dependency is bound.
    return new LiveDataManager(context.get(), webService.get(), gson.get(), trackingWebService.get(), mapService.get(), branchWebService.get(), preferenceStore.get(), gigStore.get(), tripStore.get(), profileStore.get(), vehicleStore.get(), commentStore.get(), referralStore.get(), locationStore.get(), filterManager.get(), ratingStore.get(), credentialsManager.get(), talradorLocationManager.get(), branch.get(), facebookLoginManager.get(), mixpanelAnalyticsManager.get(), talradorNotificationManager.get());
  }
}
