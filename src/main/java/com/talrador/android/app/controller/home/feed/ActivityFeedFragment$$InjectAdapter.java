/*
 * Dagger 1 binding that creates ActivityFeedFragment and injects its members. attach asks the
 * Linker for the DataManager binding and for the members binding of TalradorFragment.
 * getDependencies reports both of these as member-injection dependencies. injectMembers sets
 * mDataManager and then hands the object to the supertype binding to fill the inherited fields.
 * attach must run before get or injectMembers, because both binding fields are null until then.
 */
package com.talrador.android.app.controller.home.feed;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter to help inject resources into {@link ActivityFeedFragment}
 */
public final class ActivityFeedFragment$$InjectAdapter extends Binding<ActivityFeedFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public ActivityFeedFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key with its "members/" prefix, false for not
    // a singleton, and the class that requires the binding.
    super("com.talrador.android.app.controller.home.feed.ActivityFeedFragment", "members/com.talrador.android.app.controller.home.feed.ActivityFeedFragment", false, ActivityFeedFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ActivityFeedFragment.class, getClass().getClassLoader());
    // The supertype binding injects the fields declared on TalradorFragment.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", ActivityFeedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActivityFeedFragment get() {
    ActivityFeedFragment result = new ActivityFeedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActivityFeedFragment object) {
    // The subclass field is set before the supertype runs. The two sets of fields do not overlap,
    // so this order only matters for consistency.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
