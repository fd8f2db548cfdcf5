/*
 * Injects the DataManager field of CreditCardInfoFragment, then hands the same object to the
 * members binding of TalradorFragment so that its inherited fields are filled as well. attach
 * resolves both bindings, and get or injectMembers then uses them.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects CreditCardInfoFragment's DataManager and then the members declared on TalradorFragment.
 */
public final class CreditCardInfoFragment$$InjectAdapter extends Binding<CreditCardInfoFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> talradorFragmentBinding;

  public CreditCardInfoFragment$$InjectAdapter() {
    // The provided key and the members key both name CreditCardInfoFragment, and false marks the
    // binding as not singleton, so each get() call builds a new fragment.
    super("com.talrador.android.app.controller.registration.CreditCardInfoFragment", "members/com.talrador.android.app.controller.registration.CreditCardInfoFragment", false, CreditCardInfoFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", CreditCardInfoFragment.class, getClass().getClassLoader());
    // The members-only TalradorFragment binding fills inherited injected fields without constructing
    // a TalradorFragment.
    talradorFragmentBinding = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", CreditCardInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are registered as member-injection dependencies and not as constructor ones,
    // because the fragment is built with its no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(talradorFragmentBinding);
  }

  @Override
  public CreditCardInfoFragment get() {
    CreditCardInfoFragment result = new CreditCardInfoFragment();
    // get() injects members right after construction, so a provided fragment arrives with its
    // DataManager already set.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreditCardInfoFragment object) {
    object.mDataManager = mDataManager.get();
    // The fragment's own field is set first, and then the superclass binding fills the fields that
    // TalradorFragment declares.
    talradorFragmentBinding.injectMembers(object);
  }

}
