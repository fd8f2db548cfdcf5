/*
 * Dagger's runtime binding for GigRatingFragment. attach asks the linker for the DataManager
 * binding and the TalradorFragment members binding. getDependencies reports both as
 * members-injection dependencies. get builds the fragment with its no-argument constructor and
 * then injects it. attach must run before get or injectMembers, because both read the bindings
 * that attach stores.
 */
package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Supplies a GigRatingFragment and injects its DataManager field, then the fields inherited from
 * TalradorFragment.
 */
public final class GigRatingFragment$$InjectAdapter extends Binding<GigRatingFragment> {
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public GigRatingFragment$$InjectAdapter() {
    // Arguments are the provide key, the members key, false for not a singleton, and the class
    // that needs the binding.
    super("com.talrador.android.app.controller.activegig.GigRatingFragment", "members/com.talrador.android.app.controller.activegig.GigRatingFragment", false, GigRatingFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", GigRatingFragment.class, getClass().getClassLoader());
    // The trailing flags let TalradorFragment lack injectable fields of its own and treat it as a
    // library binding.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", GigRatingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GigRatingFragment get() {
    GigRatingFragment result = new GigRatingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GigRatingFragment object) {
    // The subclass field is set first, then the supertype binding fills the inherited fields on
    // the same object.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
