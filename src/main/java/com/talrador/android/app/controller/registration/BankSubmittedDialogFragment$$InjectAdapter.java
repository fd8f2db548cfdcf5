/*
 * Tells the Dagger 1 object graph how to build a BankSubmittedDialogFragment and fill its injected
 * fields. attach must run before get or injectMembers, because it resolves the two bindings they
 * read. Injection sets mDataManager first, then hands the same object to the base dialog
 * fragment's members binding so inherited fields are filled too.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BankSubmittedDialogFragment$$InjectAdapter extends Binding<BankSubmittedDialogFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorDialogFragment> supertype;

  public BankSubmittedDialogFragment$$InjectAdapter() {
    // The first key is used to provide new instances and the second to inject members into
    // existing ones; NOT_SINGLETON gives a new fragment on every get.
    super("com.talrador.android.app.controller.registration.BankSubmittedDialogFragment", "members/com.talrador.android.app.controller.registration.BankSubmittedDialogFragment", NOT_SINGLETON, BankSubmittedDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", BankSubmittedDialogFragment.class, getClass().getClassLoader());
    supertype = (Binding<TalradorDialogFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", BankSubmittedDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    // Both bindings go in the members set only, since the fragment is built with its no-argument
    // constructor and needs nothing to construct it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public BankSubmittedDialogFragment get() {
    BankSubmittedDialogFragment result = new BankSubmittedDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BankSubmittedDialogFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
