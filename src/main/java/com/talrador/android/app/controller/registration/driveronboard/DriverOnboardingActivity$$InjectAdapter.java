package com.talrador.android.app.controller.registration.driveronboard;

import com.talrador.android.app.controller.registration.RegistrationActivity;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a single injection.
 */
public final class DriverOnboardingActivity$$InjectAdapter extends Binding<DriverOnboardingActivity> {
  private Binding<MixpanelAnalyticsManager> mMixpanelManager;
  private Binding<RegistrationActivity> supertype;

  public DriverOnboardingActivity$$InjectAdapter() {
    // Registered under both the provide key and the members/ key. false marks it as not a
    // singleton.
    super("com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity", "members/com.talrador.android.app.controller.registration.driveronboard.DriverOnboardingActivity", false, DriverOnboardingActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMixpanelManager = (Binding<MixpanelAnalyticsManager>)linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", DriverOnboardingActivity.class, getClass().getClassLoader());
    // This binding supplies injection for RegistrationActivity's own @Inject fields.
    supertype = (Binding<RegistrationActivity>)linker.requestBinding("members/com.talrador.android.app.controller.registration.RegistrationActivity", DriverOnboardingActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Objects added to {@code injectMembersBindings} need to be injected themselves.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members bindings, so each must itself be injected before this one is used.
    injectMembersBindings.add(mMixpanelManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public DriverOnboardingActivity get() {
    // Activities are created by the framework, so an existing instance is filled in through
    // injectMembers instead of this path.
    DriverOnboardingActivity result = new DriverOnboardingActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * the {@code supertype} of this instance and any supertypes not bound to this injector.
   */
  @Override
  public void injectMembers(DriverOnboardingActivity object) {
    // Own field first, then the fields declared in the superclass.
    object.mMixpanelManager = mMixpanelManager.get();
    supertype.injectMembers(object);
  }

}
