package com.talrador.android.app.controller.trip;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code @Inject}-annotated fields and constructors.
 */
public final class TripFragment$$InjectAdapter extends Binding<TripFragment> {

  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public TripFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.trip.TripFragment", "members/com.talrador.android.app.controller.trip.TripFragment", false, TripFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", TripFragment.class, getClass().getClassLoader());
    // Requesting the TalradorFragment members binding makes the superclass's injected fields get
    // filled as well.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", TripFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the bindings/providers in
   * this dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> dependencies) {
    dependencies.add(mDataManager);
    dependencies.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public TripFragment get() {
    // Built with the no-arg constructor, then filled by member injection.
    final TripFragment result = new TripFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects requested members.
   */
  @Override
  public void injectMembers(TripFragment object) {
    // This class's own field is set first, and then the superclass members are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
