package com.talrador.android.app.controller.debug;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.location.TalradorLocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method. The linked bindings are the
 * fields annotated with @Inject, as well as the superclass' members for injection.
 */
public final class DebugSettingsFragment$$InjectAdapter extends Binding<DebugSettingsFragment> {
  private Binding<TalradorLocationManager> mLocationManager;
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public DebugSettingsFragment$$InjectAdapter() {
    // Both keys are built from the fully qualified class name, one plain and one with the members/
    // prefix. Moving or renaming the fragment means changing both.
    super("com.talrador.android.app.controller.debug.DebugSettingsFragment", "members/com.talrador.android.app.controller.debug.DebugSettingsFragment", false, DebugSettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mLocationManager = (Binding<TalradorLocationManager>) linker.requestBinding("com.talrador.android.app.data.location.TalradorLocationManager", DebugSettingsFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", DebugSettingsFragment.class, getClass().getClassLoader());
    // TalradorFragment is requested under its members key and used only through injectMembers, so no
    // superclass instance is created.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", DebugSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect the bindings this binding depends on
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into injectMembersBindings and none into getBindings, because they only fill
    // fields.
    injectMembersBindings.add(mLocationManager);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<DebugSettingsFragment>}.
   */
  @Override
  public DebugSettingsFragment get() {
    DebugSettingsFragment result = new DebugSettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<DebugSettingsFragment>}.
   */
  @Override
  public void injectMembers(DebugSettingsFragment object) {
    object.mLocationManager = mLocationManager.get();
    object.mDataManager = mDataManager.get();
    // This class's fields are assigned before the superclass's injected members.
    supertype.injectMembers(object);
  }

}
