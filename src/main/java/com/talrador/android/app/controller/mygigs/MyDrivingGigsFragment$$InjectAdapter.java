/*
 * Dagger binding that creates MyDrivingGigsFragment and fills its injected fields. attach resolves
 * the DataManager binding and the base class's members binding by key. getDependencies reports
 * both, and get and injectMembers use them, so attach must be called before either.
 */
package com.talrador.android.app.controller.mygigs;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyDrivingGigsFragment$$InjectAdapter extends Binding<MyDrivingGigsFragment> {
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public MyDrivingGigsFragment$$InjectAdapter() {
    // The provide key and the members/ key both name this fragment, and false marks it as not a
    // singleton, so each get returns a new instance.
    super("com.talrador.android.app.controller.mygigs.MyDrivingGigsFragment", "members/com.talrador.android.app.controller.mygigs.MyDrivingGigsFragment", false, MyDrivingGigsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", MyDrivingGigsFragment.class, getClass().getClassLoader());
    // Members binding of the base class, so TalradorFragment's own injected fields are filled too.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", MyDrivingGigsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyDrivingGigsFragment get() {
    // The fragment is built with its no-argument constructor, and its fields are filled only by
    // the injectMembers call that follows.
    MyDrivingGigsFragment result = new MyDrivingGigsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyDrivingGigsFragment object) {
    object.mDataManager = mDataManager.get();
    // The fragment's own field is filled first, then the base-class binding injects
    // TalradorFragment's fields into the same object.
    supertype.injectMembers(object);
  }
}
