/*
 * Lets the Dagger graph build NewActiveGigContentFragment and inject it. attach must run before
 * get or injectMembers, because it is what sets the three binding fields. getDependencies reports
 * those bindings to the graph for checking.
 */
package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Creates the active gig content fragment with DataManager and PhotoManager injected, then the
 * inherited TalradorFragment members.
 */
public final class NewActiveGigContentFragment$$InjectAdapter extends Binding<NewActiveGigContentFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<PhotoManager> mPhotoManager;
  private Binding<TalradorFragment> supertype;

  public NewActiveGigContentFragment$$InjectAdapter() {
    // Not a singleton, so each get call builds a fresh fragment.
    super("com.talrador.android.app.controller.activegig.NewActiveGigContentFragment", "members/com.talrador.android.app.controller.activegig.NewActiveGigContentFragment", false, NewActiveGigContentFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", NewActiveGigContentFragment.class, getClass().getClassLoader());
    mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", NewActiveGigContentFragment.class, getClass().getClassLoader());
    // The flags false and true request library mode, which accepts a superclass binding even if
    // that class has no injectable fields of its own.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NewActiveGigContentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as members-injection dependencies, since construction uses the no-arg
    // constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mPhotoManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewActiveGigContentFragment get() {
    NewActiveGigContentFragment result = new NewActiveGigContentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewActiveGigContentFragment object) {
    object.mDataManager = mDataManager.get();
    object.mPhotoManager = mPhotoManager.get();
    // Superclass members are injected after this class's own fields, so the inherited injected
    // fields are set only once this call returns.
    supertype.injectMembers(object);
  }

}
