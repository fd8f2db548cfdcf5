package com.talrador.android.app.controller.profile.badges;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.talrador.android.app.controller.profile.badges.BadgeListFragment members.
 */
public final class BadgeListFragment$$InjectAdapter extends Binding<BadgeListFragment> {
  /**
   * Null until attach links it, which get and injectMembers rely on.
   */
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public BadgeListFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.profile.badges.BadgeListFragment", "members/com.talrador.android.app.controller.profile.badges.BadgeListFragment", false, com.talrador.android.app.controller.profile.badges.BadgeListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", BadgeListFragment.class, getClass().getClassLoader());
    // The members key makes this fill TalradorFragment's injected fields on the same fragment.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", BadgeListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members bindings because they fill fields of an instance built elsewhere or in get.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public BadgeListFragment get() {
    BadgeListFragment result = new BadgeListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BadgeListFragment object) {
    // The DataManager field is set first, then the superclass members, before the fragment is
    // used.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
