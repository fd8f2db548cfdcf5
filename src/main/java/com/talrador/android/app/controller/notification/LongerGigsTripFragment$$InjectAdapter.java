package com.talrador.android.app.controller.notification;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of LongerGigsTripFragment.
 */
public final class LongerGigsTripFragment$$InjectAdapter extends Binding<LongerGigsTripFragment> {
  /**
   * Members-injection binding for LongerGigsTripFragment: fills mDataManager and then the fields
   * of TalradorFragment.
   */
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> talradorFragmentBinding;

  public LongerGigsTripFragment$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so each get() builds a new
    // fragment.
    super("com.talrador.android.app.controller.notification.LongerGigsTripFragment", "members/com.talrador.android.app.controller.notification.LongerGigsTripFragment", false, LongerGigsTripFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", LongerGigsTripFragment.class, getClass().getClassLoader());
    // The superclass fields are injected through TalradorFragment's own members binding, keyed with
    // the "members/" prefix.
    talradorFragmentBinding = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", LongerGigsTripFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies, unlinked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(talradorFragmentBinding);
  }

  /**
   * Injects the bound members into {@code object}.
   */
  @Override
  public void injectMembers(LongerGigsTripFragment object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is filled before delegating to the superclass binding.
    talradorFragmentBinding.injectMembers(object);
  }

  @Override
  public LongerGigsTripFragment get() {
    // Builds the fragment with its no-argument constructor, then injects it.
    LongerGigsTripFragment result = new LongerGigsTripFragment();
    injectMembers(result);
    return result;
  }
}
