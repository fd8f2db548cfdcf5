/*
 * Dagger binding that injects RegistrationWizardFragment. attach resolves the DataManager binding
 * and the base-class members binding through the Linker. getDependencies lists both as
 * member-injection dependencies, and injectMembers first sets mDataManager and then lets the base
 * binding fill the fields of TalradorWizardFragment. attach has to run before injectMembers, since
 * both binding fields are null until then.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorWizardFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegistrationWizardFragment$$InjectAdapter extends Binding<RegistrationWizardFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorWizardFragment> supertype;

  public RegistrationWizardFragment$$InjectAdapter() {
    // A null provide key makes this a members-only binding: it fills in a fragment that already
    // exists rather than creating one.
    super(null, "members/com.talrador.android.app.controller.registration.RegistrationWizardFragment", false, com.talrador.android.app.controller.registration.RegistrationWizardFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.registration.RegistrationWizardFragment.class, getClass().getClassLoader());
    // Members binding for the base class, so TalradorWizardFragment's injections run too.
    supertype = (Binding<TalradorWizardFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorWizardFragment", com.talrador.android.app.controller.registration.RegistrationWizardFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.talrador.android.app.controller.registration.RegistrationWizardFragment object) {
    object.mDataManager = mDataManager.get();
    // Base-class injection runs after this class's own field, mirroring the activity adapter.
    supertype.injectMembers(object);
  }

}
