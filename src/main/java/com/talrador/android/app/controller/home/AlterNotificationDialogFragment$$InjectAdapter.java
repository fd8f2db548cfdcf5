/*
 * Lets Dagger build and fill AlterNotificationDialogFragment. attach asks the Linker for two
 * bindings: the DataManager binding and the member binding of TalradorDialogFragment.
 * getDependencies reports both of them as member-injection dependencies. get() and injectMembers
 * use those bindings, so attach must have run before either is called, or the binding fields are
 * still null.
 */
package com.talrador.android.app.controller.home;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger member-injection binding for the dialog fragment. It fills mDataManager and then the
 * fields of TalradorDialogFragment.
 */
public final class AlterNotificationDialogFragment$$InjectAdapter extends Binding<AlterNotificationDialogFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorDialogFragment> supertype;

  public AlterNotificationDialogFragment$$InjectAdapter() {
    // Passes the class's provide key, its members key prefixed with "members/", and the class
    // itself.
    super("com.talrador.android.app.controller.home.AlterNotificationDialogFragment", "members/com.talrador.android.app.controller.home.AlterNotificationDialogFragment", false, AlterNotificationDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", AlterNotificationDialogFragment.class, getClass().getClassLoader());
    // The superclass binding is needed so fields injected in TalradorDialogFragment are filled too.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", AlterNotificationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlterNotificationDialogFragment get() {
    AlterNotificationDialogFragment result = new AlterNotificationDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlterNotificationDialogFragment object) {
    // Sets the fragment's own field first, then lets the superclass binding fill the inherited
    // fields on the same object.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
