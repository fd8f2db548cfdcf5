/*
 * Builds and injects ResetPasswordFragment for the Dagger object graph. attach looks up the
 * DataManager binding and the TalradorFragment members binding, and getDependencies reports both
 * to the graph. get and injectMembers fill the fragment's own field, then hand the same object to
 * the superclass binding. attach must run before get or injectMembers, because both binding fields
 * start out null.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Supplies ResetPasswordFragment with its injected DataManager and then the fields declared by
 * TalradorFragment.
 */
public final class ResetPasswordFragment$$InjectAdapter extends Binding<ResetPasswordFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public ResetPasswordFragment$$InjectAdapter() {
    // Registers both the provide key and the members/ key for the fragment. The false marks the
    // binding as not a singleton, so each call to get returns a new fragment.
    super("com.talrador.android.app.controller.profile.ResetPasswordFragment", "members/com.talrador.android.app.controller.profile.ResetPasswordFragment", false, ResetPasswordFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ResetPasswordFragment.class, getClass().getClassLoader());
    // The members binding for TalradorFragment lets the superclass inject its own fields into the
    // same object.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", ResetPasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResetPasswordFragment get() {
    ResetPasswordFragment result = new ResetPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResetPasswordFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
