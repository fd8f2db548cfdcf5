/*
 * Dagger binding that builds LiveTalradorLocationManager purely through constructor injection.
 * attach resolves Context, Gson, GoogleApiClient and LocationStore by key. getDependencies lists
 * all four as get dependencies, and get passes them to the constructor. No member injection
 * follows construction.
 */
package com.talrador.android.app.data.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LiveTalradorLocationManager$$InjectAdapter extends Binding<LiveTalradorLocationManager> {
  private Binding<Context> context;
  private Binding<Gson> gson;
  private Binding<GoogleApiClient> googleApiClient;
  private Binding<LocationStore> locationStore;

  public LiveTalradorLocationManager$$InjectAdapter() {
    super("com.talrador.android.app.data.location.LiveTalradorLocationManager", "members/com.talrador.android.app.data.location.LiveTalradorLocationManager", false, LiveTalradorLocationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", LiveTalradorLocationManager.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", LiveTalradorLocationManager.class, getClass().getClassLoader());
    googleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", LiveTalradorLocationManager.class, getClass().getClassLoader());
    // LocationStore is requested by its interface key, so whichever implementation the graph binds
    // to that key is supplied.
    locationStore = (Binding<LocationStore>) linker.requestBinding("com.talrador.android.app.data.location.LocationStore", LiveTalradorLocationManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The member set is left empty, because the manager receives everything through its
    // constructor.
    getBindings.add(context);
    getBindings.add(gson);
    getBindings.add(googleApiClient);
    getBindings.add(locationStore);
  }

  @Override
  public LiveTalradorLocationManager get() {
    // The argument order must match the injected constructor: context, gson, googleApiClient,
    // locationStore. Each call builds a new manager, and that constructor connects the client.
    LiveTalradorLocationManager result = new LiveTalradorLocationManager(context.get(), gson.get(), googleApiClient.get(), locationStore.get());
    return result;
  }
}
