/*
 * Builds and injects VerifyAchFragment for the Dagger graph. attach resolves the DataManager
 * binding and the EditProfileItemFragment members binding. injectMembers sets the fragment's
 * DataManager, then passes the same object to the superclass binding so inherited fields are
 * filled too. get creates a new fragment on each call, because the binding is not a singleton.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VerifyAchFragment$$InjectAdapter extends Binding<VerifyAchFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<EditProfileItemFragment> supertype;

  public VerifyAchFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.profile.VerifyAchFragment", "members/com.talrador.android.app.controller.profile.VerifyAchFragment", false, VerifyAchFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", VerifyAchFragment.class, getClass().getClassLoader());
    // Requests the members/ binding of EditProfileItemFragment, the direct superclass, so
    // injection proceeds up the class hierarchy.
    supertype = (Binding<EditProfileItemFragment>) linker.requestBinding("members/com.talrador.android.app.controller.profile.EditProfileItemFragment", VerifyAchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VerifyAchFragment get() {
    VerifyAchFragment result = new VerifyAchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerifyAchFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
