package com.talrador.android.app.controller.notification;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link javax.inject.Provider} implementation based on the annotations.
 */
public final class NotificationFragment$$InjectAdapter extends Binding<NotificationFragment> {
  /**
   * Both bindings are resolved in attach and used only for member injection.
   */
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public NotificationFragment$$InjectAdapter() {
    // Registered under both the provider key and the members key. NOT_SINGLETON means get builds a
    // new fragment on every call.
    super("com.talrador.android.app.controller.notification.NotificationFragment", "members/com.talrador.android.app.controller.notification.NotificationFragment", NOT_SINGLETON, NotificationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies. This method is only called once
   * all bindings have been discovered and constructed.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", NotificationFragment.class, getClass().getClassLoader());
    supertype = (Binding<TalradorFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NotificationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because the fragment is built with its no-argument constructor,
    // which takes nothing from the graph.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationFragment get() {
    NotificationFragment result = new NotificationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationFragment object) {
    // This class's field is set first, then TalradorFragment's members are injected into the same
    // object.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
