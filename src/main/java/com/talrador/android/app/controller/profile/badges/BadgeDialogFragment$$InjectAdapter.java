package com.talrador.android.app.controller.profile.badges;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.talrador.android.app.controller.profile.badges.BadgeDialogFragment members.
 */
public final class BadgeDialogFragment$$InjectAdapter extends Binding<BadgeDialogFragment> {
  /**
   * Stays null until attach runs, and get and injectMembers read it through this binding.
   */
  private Binding<DataManager> mDataManager;

  private Binding<TalradorDialogFragment> supertype;

  public BadgeDialogFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.profile.badges.BadgeDialogFragment", "members/com.talrador.android.app.controller.profile.badges.BadgeDialogFragment", false, com.talrador.android.app.controller.profile.badges.BadgeDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", BadgeDialogFragment.class, getClass().getClassLoader());
    // Uses the members key so the fields TalradorDialogFragment injects are filled on this same
    // dialog.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", BadgeDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members bindings because they inject into an existing object rather than
    // create one.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public BadgeDialogFragment get() {
    BadgeDialogFragment result = new BadgeDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BadgeDialogFragment object) {
    // The own field is set before the superclass members. The dialog is complete only after both.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
