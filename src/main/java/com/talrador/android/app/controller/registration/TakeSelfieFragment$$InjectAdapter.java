package com.talrador.android.app.controller.registration;

import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for {@link TakeSelfieFragment }.
 */
public final class TakeSelfieFragment$$InjectAdapter
    extends Binding<TakeSelfieFragment> {
  private Binding<PhotoManager> mPhotoManager;
  private Binding<RegistrationWizardFragment> supertype;

  /**
   * The first key provides instances, and the "members/" key injects into existing ones. false
   * marks the binding as not a singleton.
   */
  public TakeSelfieFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.registration.TakeSelfieFragment", "members/com.talrador.android.app.controller.registration.TakeSelfieFragment", false, TakeSelfieFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", TakeSelfieFragment.class, getClass().getClassLoader());
    // The superclass's injected fields come from its own members binding, linked here.
    supertype = (Binding<RegistrationWizardFragment>) linker.requestBinding("members/com.talrador.android.app.controller.registration.RegistrationWizardFragment", TakeSelfieFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPhotoManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public TakeSelfieFragment get() {
    TakeSelfieFragment result = new TakeSelfieFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(TakeSelfieFragment object) {
    // The own field is set first, then the superclass's fields.
    object.mPhotoManager = mPhotoManager.get();
    supertype.injectMembers(object);
  }

}
