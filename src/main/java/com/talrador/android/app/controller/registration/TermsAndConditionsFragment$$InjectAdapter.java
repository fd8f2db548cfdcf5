/*
 * Dagger adapter that creates TermsAndConditionsFragment and injects its members. attach looks up
 * the DataManager binding and the members-only binding of TalradorFragment, getDependencies
 * reports both as member-injection dependencies, and get builds a fragment and hands it to
 * injectMembers. attach must run before get or injectMembers, because both read the bindings it
 * sets.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds the fragment and fills its own DataManager field, then the fields
 * injected into TalradorFragment.
 */
public final class TermsAndConditionsFragment$$InjectAdapter extends Binding<TermsAndConditionsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public TermsAndConditionsFragment$$InjectAdapter() {
    // The first key names the provided type and the second the members key used for field
    // injection; false marks the binding as not a singleton.
    super("com.talrador.android.app.controller.registration.TermsAndConditionsFragment", "members/com.talrador.android.app.controller.registration.TermsAndConditionsFragment", false, TermsAndConditionsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", TermsAndConditionsFragment.class, getClass().getClassLoader());
    // The trailing false and true request the superclass members binding without requiring it to
    // have injections and as a library binding, so TalradorFragment's fields are filled by that
    // binding rather than here.
    supertype = (Binding<TalradorFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", TermsAndConditionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TermsAndConditionsFragment get() {
    TermsAndConditionsFragment result = new TermsAndConditionsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TermsAndConditionsFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
