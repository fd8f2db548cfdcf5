/*
 * Wires LiveTripStore into a Dagger 1 object graph: attach looks up bindings for Gson,
 * PreferenceStore and the DataStore members, and get builds the store from the first two before
 * injecting the DataStore members onto it. attach must run before get or injectMembers, since both
 * read the bindings it fills in.
 */
package com.talrador.android.app.data.trip;

import com.google.gson.Gson;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.preferences.PreferenceStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LiveTripStore$$InjectAdapter extends Binding<LiveTripStore> {
  private Binding<Gson> gson;
  private Binding<PreferenceStore> preferenceStore;
  private Binding<DataStore> supertype;

  public LiveTripStore$$InjectAdapter() {
    // Registers both the provide key and the members key; the false flag means each get call
    // builds a new instance.
    super("com.talrador.android.app.data.trip.LiveTripStore", "members/com.talrador.android.app.data.trip.LiveTripStore", false, LiveTripStore.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", LiveTripStore.class, getClass().getClassLoader());
    preferenceStore = (Binding<PreferenceStore>) linker.requestBinding("com.talrador.android.app.data.preferences.PreferenceStore", LiveTripStore.class, getClass().getClassLoader());
    // Asks for the members-only binding of DataStore so the superclass's injected fields are
    // filled on each new store.
    supertype = (Binding<DataStore>) linker.requestBinding("members/com.talrador.android.app.data.DataStore", LiveTripStore.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(gson);
    getBindings.add(preferenceStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LiveTripStore get() {
    LiveTripStore result = new LiveTripStore(gson.get(), preferenceStore.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LiveTripStore object) {
    supertype.injectMembers(object);
  }

}
