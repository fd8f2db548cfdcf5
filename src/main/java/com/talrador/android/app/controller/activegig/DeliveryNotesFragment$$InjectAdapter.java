/*
 * Dagger binding that creates and fills DeliveryNotesFragment. attach resolves the DataManager
 * binding and the TalradorFragment members binding from the linker, and getDependencies reports
 * both as member-injection needs. get builds a fragment with the no-argument constructor and runs
 * injectMembers on it.
 */
package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Sets mDataManager, then hands off to TalradorFragment's member injection so inherited fields are
 * filled as well.
 */
public final class DeliveryNotesFragment$$InjectAdapter extends Binding<DeliveryNotesFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public DeliveryNotesFragment$$InjectAdapter() {
    // The first key provides the type and the second injects its members; false marks the binding
    // as not a singleton.
    super("com.talrador.android.app.controller.activegig.DeliveryNotesFragment", "members/com.talrador.android.app.controller.activegig.DeliveryNotesFragment", false, DeliveryNotesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", DeliveryNotesFragment.class, getClass().getClassLoader());
    // The false flag lets TalradorFragment have no injected members of its own without the request
    // failing.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", DeliveryNotesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as member dependencies, since get takes no constructor arguments.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeliveryNotesFragment get() {
    DeliveryNotesFragment result = new DeliveryNotesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeliveryNotesFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
