/*
 * Dagger binding that creates a ResetPasswordActivity and fills its injected fields. attach must
 * run first: it resolves the DataManager binding and the members binding of
 * TalradorSingleFragmentActivity, and getDependencies reports both as member-injection
 * dependencies. injectMembers sets mDataManager, then delegates to the supertype binding so
 * inherited fields are injected too; get builds the activity with its no-arg constructor and
 * injects it.
 */
package com.talrador.android.app.controller.login;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ResetPasswordActivity$$InjectAdapter extends Binding<ResetPasswordActivity> {
  private Binding<DataManager> mDataManager;

  private Binding<TalradorSingleFragmentActivity> supertype;

  public ResetPasswordActivity$$InjectAdapter() {
    super("com.talrador.android.app.controller.login.ResetPasswordActivity", "members/com.talrador.android.app.controller.login.ResetPasswordActivity", false, ResetPasswordActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ResetPasswordActivity.class, getClass().getClassLoader());
    // The trailing flags request the supertype's members binding as a library binding that may be
    // absent, so a superclass without injected fields still links.
    supertype = (Binding<TalradorSingleFragmentActivity>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorSingleFragmentActivity", ResetPasswordActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResetPasswordActivity get() {
    ResetPasswordActivity result = new ResetPasswordActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResetPasswordActivity object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }
}
