/*
 * Dagger members binding that builds and fills EditPaymentFragment. attach asks the Linker for the
 * DataManager binding and for TalradorFragment's members binding. getDependencies reports both.
 * get builds the fragment with its no-argument constructor and then calls injectMembers. attach
 * must run before get or injectMembers, because both read the bindings it stores.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for EditPaymentFragment. It sets mDataManager, then lets the TalradorFragment
 * members binding inject the inherited fields.
 */
public final class EditPaymentFragment$$InjectAdapter extends Binding<EditPaymentFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public EditPaymentFragment$$InjectAdapter() {
    // Passes the provide key, the members key, false for the singleton flag, and the class that
    // requires the binding.
    super("com.talrador.android.app.controller.profile.EditPaymentFragment", "members/com.talrador.android.app.controller.profile.EditPaymentFragment", false, EditPaymentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", EditPaymentFragment.class, getClass().getClassLoader());
    // This is a members-only request, so it injects inherited fields without constructing a
    // TalradorFragment.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", EditPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    // Both bindings are reported as dependencies. The injectables set is left untouched because
    // this adapter injects no fields of its own through it.
    dependencies.add(mDataManager);
    dependencies.add(supertype);
  }

  @Override
  public EditPaymentFragment get() {
    EditPaymentFragment result = new EditPaymentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditPaymentFragment object) {
    // The subclass's own field is set first; the inherited fields are then filled by the
    // superclass members binding.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
