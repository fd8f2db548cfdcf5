package com.talrador.android.app.controller.mygigs;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which injects the members of
 * {@code NewMyGigsFragment}.
 * <p/>
 * Note that this {@code Binding} is also a {@code MembersInjector} that extends
 * its superclass's members.
 *
 */
public final class NewMyGigsFragment$$InjectAdapter extends Binding<NewMyGigsFragment> {
  /**
   * Filled in by attach, and read on every injectMembers call.
   */
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  /**
   * The first key is for provisioning the fragment, and the "members/" key is for injecting an
   * existing instance.
   */
  public NewMyGigsFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.mygigs.NewMyGigsFragment", "members/com.talrador.android.app.controller.mygigs.NewMyGigsFragment", false, NewMyGigsFragment.class);
  }
  /**
   * Used internally by Dagger to inject the members.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", NewMyGigsFragment.class, getClass().getClassLoader());
    // The "members/" key asks for TalradorFragment's own member injection, so fields declared there
    // are filled as well.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NewMyGigsFragment.class, getClass().getClassLoader(), false, true);
  }
  /**
   * Used internally by Dagger to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }
  /**
   * Used internally by Dagger to inject the members.
   */
  @Override
  public NewMyGigsFragment get() {
    // Builds the instance with the no-arg constructor, then fills it exactly as an existing
    // instance would be.
    NewMyGigsFragment result = new NewMyGigsFragment();
    injectMembers(result);
    return result;
  }
  /**
   * Used internally by Dagger to inject the members.
   */
  @Override
  public void injectMembers(NewMyGigsFragment object) {
    object.mDataManager = mDataManager.get();
    // This class's field is set first, then TalradorFragment's members.
    supertype.injectMembers(object);
  }
}
