/*
 * Dagger binding that builds LiveLocationStore through its constructor and then fills the fields
 * DataStore declares for injection. attach resolves Gson, PreferenceStore and DataStore's member
 * binding. getDependencies lists the first two as constructor needs and the supertype as a member
 * need. get constructs the store and then calls injectMembers, which delegates to the supertype
 * binding.
 */
package com.talrador.android.app.data.location;

import com.google.gson.Gson;
import com.talrador.android.app.data.DataStore;
import com.talrador.android.app.data.preferences.PreferenceStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LiveLocationStore$$InjectAdapter extends Binding<LiveLocationStore> {
  private Binding<Gson> gson;
  private Binding<PreferenceStore> preferenceStore;
  private Binding<DataStore> supertype;

  public LiveLocationStore$$InjectAdapter() {
    super("com.talrador.android.app.data.location.LiveLocationStore", "members/com.talrador.android.app.data.location.LiveLocationStore", false, LiveLocationStore.class);
  }

  @Override
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", LiveLocationStore.class, getClass().getClassLoader());
    preferenceStore = (Binding<PreferenceStore>) linker.requestBinding("com.talrador.android.app.data.preferences.PreferenceStore", LiveLocationStore.class, getClass().getClassLoader());
    // Uses the members key for DataStore, because only its injected fields are needed and no
    // DataStore instance is built.
    supertype = (Binding<DataStore>) linker.requestBinding("members/com.talrador.android.app.data.DataStore", LiveLocationStore.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(gson);
    getBindings.add(preferenceStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LiveLocationStore get() {
    // The constructor arguments follow the parameter order of LiveLocationStore's injected
    // constructor.
    LiveLocationStore result = new LiveLocationStore(gson.get(), preferenceStore.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LiveLocationStore object) {
    // LiveLocationStore itself declares no injected fields, so member injection consists of the
    // superclass step alone.
    supertype.injectMembers(object);
  }
}
