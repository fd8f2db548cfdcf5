/*
 * Dagger binding that creates GigEstimatorFragment instances and fills their injected fields.
 * attach must run first: it asks the Linker for the DataManager binding and for TalradorFragment's
 * members binding. get and injectMembers only read those two bindings. getDependencies reports
 * both as members-injection dependencies so the graph can check and link them.
 */
package com.talrador.android.app.controller.home.estimator;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the key {@link com.talrador.android.app.controller.home.estimator.GigEstimatorFragment}
 * to its members.
 */
public final class GigEstimatorFragment$$InjectAdapter extends Binding<GigEstimatorFragment> {

  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public GigEstimatorFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key injects an existing one; false
    // makes it non-singleton, so each get() builds a new fragment.
    super("com.talrador.android.app.controller.home.estimator.GigEstimatorFragment",
        "members/com.talrador.android.app.controller.home.estimator.GigEstimatorFragment", false,
        GigEstimatorFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager",
        GigEstimatorFragment.class, getClass().getClassLoader());
    // The supertype binding injects the fields declared on TalradorFragment.
    supertype =
        (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
            GigEstimatorFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set and the get set stays empty, because the fragment is built by its
    // no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GigEstimatorFragment get() {
    GigEstimatorFragment result = new GigEstimatorFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GigEstimatorFragment object) {
    // Sets this class's own field first, then delegates to the TalradorFragment members binding.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
