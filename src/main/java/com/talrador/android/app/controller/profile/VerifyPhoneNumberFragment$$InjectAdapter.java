package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment members.
 */
public final class VerifyPhoneNumberFragment$$InjectAdapter extends Binding<VerifyPhoneNumberFragment> {
  /**
   * Stays null until attach links it, so get and injectMembers depend on attach having run.
   */
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public VerifyPhoneNumberFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment", "members/com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment", false, com.talrador.android.app.controller.profile.VerifyPhoneNumberFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", VerifyPhoneNumberFragment.class, getClass().getClassLoader());
    // Requested by its members key, so the fields TalradorFragment itself injects are filled in the
    // same instance.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", VerifyPhoneNumberFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings fill fields of an existing instance, so they go in the members set, not the
    // get set.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public VerifyPhoneNumberFragment get() {
    VerifyPhoneNumberFragment result = new VerifyPhoneNumberFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerifyPhoneNumberFragment object) {
    // This class's field is set first, then the superclass members. The fragment is fully injected
    // only after both.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
