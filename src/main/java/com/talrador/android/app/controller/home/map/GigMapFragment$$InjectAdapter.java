package com.talrador.android.app.controller.home.map;

import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GigMapFragment}'s members.  This includes the constructor, any
 * {@code @Inject} annotated fields, and any {@code @Inject} annotated methods.
 */
public final class GigMapFragment$$InjectAdapter extends Binding<GigMapFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorMapFragment> supertype;

  public GigMapFragment$$InjectAdapter() {
    // The false singleton flag means get() builds a new fragment on every call.
    super("com.talrador.android.app.controller.home.map.GigMapFragment", "members/com.talrador.android.app.controller.home.map.GigMapFragment", false, GigMapFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>)linker.requestBinding(
        "com.talrador.android.app.data.DataManager", GigMapFragment.class,
        getClass().getClassLoader());
    // The members/ key asks for injection of the superclass's fields, not for a constructed
    // instance.
    supertype = (Binding<TalradorMapFragment>)linker.requestBinding(
        "members/com.talrador.android.app.controller.base.TalradorMapFragment", GigMapFragment.class,
        getClass().getClassLoader(), false, true);
  }
  
  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's target.
   */
  @Override
  public GigMapFragment get() {
    GigMapFragment result = new GigMapFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Copy any {@code @Inject} annotated fields declared on the given
   * instance's superclasses.
   */
  @Override
  public void injectMembers(GigMapFragment object) {
    // This class's own field is set first, then the fields declared on TalradorMapFragment.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
