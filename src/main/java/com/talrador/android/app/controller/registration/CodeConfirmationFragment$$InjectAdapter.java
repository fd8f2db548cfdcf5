/*
 * Builds CodeConfirmationFragment instances for the Dagger 1 object graph and fills their injected
 * fields. attach resolves the DataManager binding and the members binding of
 * RegistrationWizardFragment. injectMembers sets this class's field and then lets the parent
 * binding fill the inherited ones.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CodeConfirmationFragment$$InjectAdapter extends Binding<CodeConfirmationFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<RegistrationWizardFragment> supertype;

  public CodeConfirmationFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.registration.CodeConfirmationFragment", "members/com.talrador.android.app.controller.registration.CodeConfirmationFragment", NOT_SINGLETON, CodeConfirmationFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", CodeConfirmationFragment.class, getClass().getClassLoader());
    supertype = (Binding<RegistrationWizardFragment>)linker.requestBinding("members/com.talrador.android.app.controller.registration.RegistrationWizardFragment", CodeConfirmationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    // Both go in the members set only, because the fragment is built with its no-argument
    // constructor and needs nothing to construct it.
    injectMembersBindings.add(supertype);
  }

  @Override
  public CodeConfirmationFragment get() {
    CodeConfirmationFragment result = new CodeConfirmationFragment();
    // get builds with the public constructor and then injects, so a fragment from get has its
    // fields filled.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CodeConfirmationFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
