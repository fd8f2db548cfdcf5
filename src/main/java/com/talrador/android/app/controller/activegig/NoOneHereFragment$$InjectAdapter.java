package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that injects {@link com.talrador.android.app.controller.activegig.NoOneHereFragment NoOneHereFragment}'s dependencies.
 */
public final class NoOneHereFragment$$InjectAdapter extends Binding<NoOneHereFragment> {
  /**
   * Each binding is resolved by attach() before any injection happens.
   */
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public NoOneHereFragment$$InjectAdapter() {
    // The provide key and the members key both name this class. NOT_SINGLETON means each get()
    // builds a new fragment.
    super("com.talrador.android.app.controller.activegig.NoOneHereFragment", "members/com.talrador.android.app.controller.activegig.NoOneHereFragment", NOT_SINGLETON,
        NoOneHereFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", NoOneHereFragment.class, getClass().getClassLoader());
    // This requests TalradorFragment's members binding, so only the inherited injected fields are
    // filled and no second object is created.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NoOneHereFragment.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are field injections; nothing goes into getBindings because the constructor
    // takes no arguments.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NoOneHereFragment get() {
    NoOneHereFragment result = new NoOneHereFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NoOneHereFragment object) {
    // This class's own field is set first, then the inherited fields are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
