package com.talrador.android.app.controller.gig.detail;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Generated class for injection -- don't edit.
 */
public final class GigDetailFragment$$InjectAdapter extends Binding<GigDetailFragment>  {

  /**
   * Dagger binding for the DataManager field. The members/ key on the supertype injects fields
   * declared in TalradorFragment.
   */
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public GigDetailFragment$$InjectAdapter() {
    super(null, "members/com.talrador.android.app.controller.gig.detail.GigDetailFragment", false, GigDetailFragment.class);
  }
  
  
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The bindings are resolved through the linker when the object graph is linked, before any
    // call to injectMembers.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", GigDetailFragment.class, getClass().getClassLoader());
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", GigDetailFragment.class, getClass().getClassLoader(), false, true);
  }  
  
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }
  
  @Override
  public void injectMembers(GigDetailFragment fragment) {
    fragment.mDataManager = mDataManager.get();
    // Subclass fields are set first, then injection is delegated to TalradorFragment for the
    // inherited fields.
    supertype.injectMembers(fragment);
  }

}
