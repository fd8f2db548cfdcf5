/*
 * Dagger binding for LocalGigsNotificationFragment: attach looks up the DataManager binding and
 * the TalradorFragment members binding, getDependencies reports both as member dependencies, and
 * get or injectMembers then fill the fragment. attach must run before get or injectMembers,
 * because both read the bindings it stores.
 */
package com.talrador.android.app.controller.notification;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds the fragment and injects mDataManager plus the fields of
 * TalradorFragment.
 */
public final class LocalGigsNotificationFragment$$InjectAdapter extends Binding<LocalGigsNotificationFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public LocalGigsNotificationFragment$$InjectAdapter() {
    // The arguments are the provider key, the members key, a false flag and the class this binding
    // serves.
    super("com.talrador.android.app.controller.notification.LocalGigsNotificationFragment", "members/com.talrador.android.app.controller.notification.LocalGigsNotificationFragment", false, com.talrador.android.app.controller.notification.LocalGigsNotificationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.notification.LocalGigsNotificationFragment.class, getClass().getClassLoader());
    // The members/ key injects only TalradorFragment's fields into this instance and never
    // constructs one.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", com.talrador.android.app.controller.notification.LocalGigsNotificationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the member-injection set only, because the fragment is built with a no-argument
    // constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocalGigsNotificationFragment get() {
    com.talrador.android.app.controller.notification.LocalGigsNotificationFragment result = new com.talrador.android.app.controller.notification.LocalGigsNotificationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocalGigsNotificationFragment object) {
    // The fragment's own field is set first, then the supertype binding injects TalradorFragment's
    // fields into the same object.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
