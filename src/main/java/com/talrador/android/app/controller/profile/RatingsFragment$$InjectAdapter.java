/*
 * Builds RatingsFragment instances and fills their injected fields. attach must run before get or
 * injectMembers, because it looks up the two bindings those methods dereference. getDependencies
 * then reports both bindings as member-injection needs.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Resolves RatingsFragment's injected DataManager and then applies TalradorFragment's member
 * injection.
 */
public final class RatingsFragment$$InjectAdapter extends Binding<RatingsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public RatingsFragment$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, which matches get building a new
    // fragment on every call.
    super("com.talrador.android.app.controller.profile.RatingsFragment", "members/com.talrador.android.app.controller.profile.RatingsFragment", false, RatingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", RatingsFragment.class, getClass().getClassLoader());
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", RatingsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies; nothing is added to getBindings, since the fragment
    // is built with its no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RatingsFragment get() {
    RatingsFragment result = new RatingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RatingsFragment object) {
    // The subclass field is set first and the superclass members second, so both levels are filled
    // before get returns the fragment.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
