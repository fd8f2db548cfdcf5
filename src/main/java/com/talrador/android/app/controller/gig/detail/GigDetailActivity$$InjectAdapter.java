/*
 * Dagger binding for GigDetailActivity. attach asks the linker for a DataManager binding and for
 * the superclass's members-only binding, and getDependencies reports both as member-injection
 * dependencies. get and injectMembers then set mDataManager before passing the object to the
 * superclass's injection. attach must run before get or injectMembers, because both binding fields
 * start out null.
 */
package com.talrador.android.app.controller.gig.detail;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that sets mDataManager and then runs the member injection of
 * TalradorSingleFragmentActivity.
 */
public final class GigDetailActivity$$InjectAdapter extends Binding<GigDetailActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorSingleFragmentActivity> supertype;

  public GigDetailActivity$$InjectAdapter() {
    // The first key provides the instance and the "members/" key injects fields only; false marks
    // the binding as not a singleton.
    super("com.talrador.android.app.controller.gig.detail.GigDetailActivity", "members/com.talrador.android.app.controller.gig.detail.GigDetailActivity", false, GigDetailActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", GigDetailActivity.class, getClass().getClassLoader());
    // Asking for the "members/" key resolves only the field injection of
    // TalradorSingleFragmentActivity, not a way to construct it, so injectMembers can chain up the
    // class hierarchy.
    supertype = (Binding<TalradorSingleFragmentActivity>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorSingleFragmentActivity", GigDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GigDetailActivity get() {
    GigDetailActivity result = new GigDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GigDetailActivity object) {
    object.mDataManager = mDataManager.get();
    // The subclass field is set first and the superclass's injected fields second, on the same
    // object.
    supertype.injectMembers(object);
  }

}
