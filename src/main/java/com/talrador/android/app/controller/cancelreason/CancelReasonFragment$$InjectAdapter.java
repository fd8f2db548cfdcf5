/*
 * Performs members injection for CancelReasonFragment. attach asks the linker for the DataManager
 * binding and for the TalradorFragment members binding. getDependencies reports both of them as
 * members-injection dependencies. injectMembers can only work after attach, because both binding
 * fields are null until attach runs.
 */
package com.talrador.android.app.controller.cancelreason;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members-injection binding: it sets mDataManager and then injects the fields declared by
 * TalradorFragment.
 */
public final class CancelReasonFragment$$InjectAdapter extends Binding<CancelReasonFragment> {
  /**
   * Resolved in attach; supplies the instance written into the fragment's field.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Injects the fields declared by the parent class.
   */
  private Binding<TalradorFragment> supertype;

  public CancelReasonFragment$$InjectAdapter() {
    // The provide key is null because this binding only fills fields and cannot build the
    // fragment; the members key names the type it serves.
    super(null, "members/com.talrador.android.app.controller.cancelreason.CancelReasonFragment", false, com.talrador.android.app.controller.cancelreason.CancelReasonFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.cancelreason.CancelReasonFragment.class, getClass().getClassLoader());
    // The two extra flags relax the lookup, so the parent class does not need @Inject fields of
    // its own.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", com.talrador.android.app.controller.cancelreason.CancelReasonFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CancelReasonFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
