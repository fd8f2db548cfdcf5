/*
 * Dagger binding that creates a LoginFragment and fills its injected fields. attach must run
 * first: it resolves the DataManager binding and the members binding of TalradorFragment.
 * getDependencies reports both as member-injection dependencies, and get builds the fragment with
 * its no-arg constructor before injecting it.
 */
package com.talrador.android.app.controller.login;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
  private Binding<DataManager> mDataManager;

  private Binding<TalradorFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // The binding is keyed both by the plain class name and by the members/ name, so it can answer
    // requests to create the fragment and requests to inject an existing one.
    super("com.talrador.android.app.controller.login.LoginFragment", "members/com.talrador.android.app.controller.login.LoginFragment", false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", LoginFragment.class, getClass().getClassLoader());
    // Requesting the TalradorFragment members binding lets inherited fields be injected too.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    // The subclass field is set first, then injection is delegated to the TalradorFragment
    // binding, so one call fills the whole class hierarchy.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
