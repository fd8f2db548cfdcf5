/*
 * Dagger binding that creates and fills an EditGigContactsFragment. attach asks the linker for the
 * DataManager binding and for the members binding of EditGigWizardFragment, and getDependencies
 * reports both as members-injection dependencies. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers, which sets mDataManager and then lets the superclass
 * binding fill the inherited fields. attach has to run before get or injectMembers, because both
 * binding fields start out null.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EditGigContactsFragment$$InjectAdapter extends Binding<EditGigContactsFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<EditGigWizardFragment> supertype;

  public EditGigContactsFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for a binding that is not a
    // singleton, and the class that requires it.
    super("com.talrador.android.app.controller.creategig.EditGigContactsFragment", "members/com.talrador.android.app.controller.creategig.EditGigContactsFragment", false, com.talrador.android.app.controller.creategig.EditGigContactsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.creategig.EditGigContactsFragment.class, getClass().getClassLoader());
    // The superclass members are requested with no requirement that EditGigWizardFragment has
    // injectable fields of its own.
    supertype = (Binding<EditGigWizardFragment>) linker.requestBinding("members/com.talrador.android.app.controller.creategig.EditGigWizardFragment", com.talrador.android.app.controller.creategig.EditGigContactsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.talrador.android.app.controller.creategig.EditGigContactsFragment get() {
    com.talrador.android.app.controller.creategig.EditGigContactsFragment result = new com.talrador.android.app.controller.creategig.EditGigContactsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.talrador.android.app.controller.creategig.EditGigContactsFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
