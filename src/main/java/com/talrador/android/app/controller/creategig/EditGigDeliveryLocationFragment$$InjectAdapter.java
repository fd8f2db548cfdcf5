package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EditGigDeliveryLocationFragment$$InjectAdapter extends Binding<EditGigDeliveryLocationFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<EditGigWizardFragment> supertype;

  public EditGigDeliveryLocationFragment$$InjectAdapter() {
    // The arguments are the provided key, the members-injection key, and false, so instances are
    // not shared.
    super("com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment", "members/com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment", false, com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment.class);
  }

  /**
   * Requests the bindings this adapter depends on from the linker.
   */
  @Override public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment.class, getClass().getClassLoader());
    // Only the superclass's members are requested, so its fields can be injected into this
    // fragment.
    supertype = (Binding<EditGigWizardFragment>) linker.requestBinding("members/com.talrador.android.app.controller.creategig.EditGigWizardFragment", com.talrador.android.app.controller.creategig.EditGigDeliveryLocationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the transitive dependencies or "injectables" of this binding to {@code getBindings} for
   * a full traversal, or to {@code injectMembersBindings} for member injections only.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed for member injection only, since this adapter builds the fragment with its
    // no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /** Creates a new fragment and injects its members. */
  @Override public EditGigDeliveryLocationFragment get() {
    EditGigDeliveryLocationFragment result = new EditGigDeliveryLocationFragment();
    injectMembers(result);
    return result;
  }

  /** Injects the necessary dependencies into {@code object}. */
  @Override public void injectMembers(EditGigDeliveryLocationFragment object) {
    object.mDataManager = mDataManager.get();
    // This fragment's own field is set before the superclass's members.
    supertype.injectMembers(object);
  }
}
