package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for {@link TalradorWebRegistrationFragment}.
 * Dependencies are requested in {@link #attach}.
 * {@link #get()} will return a new instance.
 * After an instance is created, members will be injected in {@link #injectMembers}.
 */
public final class TalradorWebRegistrationFragment$$InjectAdapter extends Binding<TalradorWebRegistrationFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public TalradorWebRegistrationFragment$$InjectAdapter() {
    // Passes the provide key, the members key with the "members/" prefix, false for not a
    // singleton, and the class the binding is for.
    super("com.talrador.android.app.controller.registration.TalradorWebRegistrationFragment", "members/com.talrador.android.app.controller.registration.TalradorWebRegistrationFragment", false, TalradorWebRegistrationFragment.class);
  }

  /**
   * Requests the bindings of this class's dependencies from the {@link Linker}.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", TalradorWebRegistrationFragment.class, getClass().getClassLoader());
    // The "members/" key requests TalradorFragment's field injection rather than a provider for it.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", TalradorWebRegistrationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Add each dependency of this class to the {@code Set} of bindings.
   *
   * @param getBindings is a {@code Set} of bindings that this class depends on.
   * @param injectMembersBindings is a {@code Set} of bindings that members injection depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; get() itself needs none beyond the no-argument
    // constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Return a new {@link TalradorWebRegistrationFragment} with the following dependency fields injected:
   * {@code mDataManager,com.talrador.android.app.data.DataManager,members/com.talrador.android.app.controller.base.TalradorFragment}.
   */
  @Override
  public TalradorWebRegistrationFragment get() {
    TalradorWebRegistrationFragment result = new TalradorWebRegistrationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Fills dependency fields comprising this object's representation.
   *
   * @param object is an object whose fields are to be injected.
   *               This argument must not be {@code null}.
   */
  @Override
  public void injectMembers(TalradorWebRegistrationFragment object) {
    // This class's own field is set first, then the supertype's fields are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
