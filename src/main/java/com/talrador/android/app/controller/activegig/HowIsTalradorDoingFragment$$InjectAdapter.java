/*
 * Lets the Dagger graph build and inject HowIsTalradorDoingFragment. attach must run first,
 * because it sets the three binding fields. getDependencies reports those bindings for graph
 * checks, and get or injectMembers then reads values from them.
 */
package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Creates the dialog fragment and fills its two injected fields, then lets the
 * TalradorDialogFragment binding inject the inherited members.
 */
public final class HowIsTalradorDoingFragment$$InjectAdapter extends Binding<HowIsTalradorDoingFragment> {
  private Binding<PreferenceStore> mSharedPreference;
  private Binding<MixpanelAnalyticsManager> mMixpanelAnalyticsManager;
  private Binding<TalradorDialogFragment> supertype;

  public HowIsTalradorDoingFragment$$InjectAdapter() {
    // Registered under the class name and under a members/ key, and not as a singleton, so each
    // get call returns a new fragment.
    super("com.talrador.android.app.controller.activegig.HowIsTalradorDoingFragment", "members/com.talrador.android.app.controller.activegig.HowIsTalradorDoingFragment", false, HowIsTalradorDoingFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is keyed by the full class name, with the fragment class named as the one
    // requiring it.
    mSharedPreference = (Binding<PreferenceStore>) linker.requestBinding("com.talrador.android.app.data.preferences.PreferenceStore", HowIsTalradorDoingFragment.class, getClass().getClassLoader());
    mMixpanelAnalyticsManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", HowIsTalradorDoingFragment.class, getClass().getClassLoader());
    // The members/ key with the flags false and true asks for the superclass's member injection in
    // library mode, so a superclass without injectable fields of its own is still accepted.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", HowIsTalradorDoingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set and none into the get set, because the fragment
    // is built with its no-arg constructor and needs nothing to construct it.
    injectMembersBindings.add(mSharedPreference);
    injectMembersBindings.add(mMixpanelAnalyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HowIsTalradorDoingFragment get() {
    HowIsTalradorDoingFragment result = new HowIsTalradorDoingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowIsTalradorDoingFragment object) {
    // This class's fields are filled before the superclass members. Calling this before attach
    // would hit the still-null binding fields.
    object.mSharedPreference = mSharedPreference.get();
    object.mMixpanelAnalyticsManager = mMixpanelAnalyticsManager.get();
    supertype.injectMembers(object);
  }

}
