/*
 * Wires LocationTrackingService into Dagger 1's object graph. attach looks up bindings for
 * DataManager, GoogleApiClient and the TalradorIntentService members, and getDependencies reports
 * them. injectMembers copies the provided values into the service's fields, then hands off to the
 * supertype binding. attach must run before get or injectMembers, since the three binding fields
 * stay null until then.
 */
package com.talrador.android.app.data.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.talrador.android.app.controller.TalradorIntentService;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injecting adapter for LocationTrackingService
 *
 */
public final class LocationTrackingService$$InjectAdapter extends Binding<LocationTrackingService> {
  private Binding<DataManager> mDataManager;
  private Binding<GoogleApiClient> mGoogleApiClient;
  private Binding<TalradorIntentService> supertype;

  public LocationTrackingService$$InjectAdapter() {
    // The provide key and members key are the class name without and with the members/ prefix.
    // False marks the binding as not a singleton, so get builds a new service on each call.
    super("com.talrador.android.app.data.location.LocationTrackingService", "members/com.talrador.android.app.data.location.LocationTrackingService", false, LocationTrackingService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", LocationTrackingService.class, getClass().getClassLoader());
    mGoogleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", LocationTrackingService.class, getClass().getClassLoader());
    // The members/ key asks only for TalradorIntentService's field injection, not for constructing
    // it.
    supertype = (Binding<TalradorIntentService>) linker.requestBinding("members/com.talrador.android.app.controller.TalradorIntentService", LocationTrackingService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectionSet, Set<Binding<?>> dependenciesSet) {
    dependenciesSet.add(mDataManager);
    dependenciesSet.add(mGoogleApiClient);
    dependenciesSet.add(supertype);
  }

  @Override
  public LocationTrackingService get() {
    // The service is built with its no-argument constructor and then filled in, so get sets the
    // same fields that injectMembers sets.
    LocationTrackingService result = new LocationTrackingService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationTrackingService object) {
    object.mDataManager = mDataManager.get();
    object.mGoogleApiClient = mGoogleApiClient.get();
    // Fields declared in TalradorIntentService are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
