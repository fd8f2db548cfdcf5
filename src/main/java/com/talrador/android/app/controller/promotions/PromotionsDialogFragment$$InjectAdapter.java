/*
 * Dagger field-injection binding for PromotionsDialogFragment. attach resolves the DataManager,
 * MixpanelAnalyticsManager and TalradorDialogFragment members bindings through the linker.
 * getDependencies reports those bindings as members-injection dependencies. get builds an instance
 * with the no-argument constructor and fills it through injectMembers. attach must run before get
 * or injectMembers, since until then the three binding fields are null.
 */
package com.talrador.android.app.controller.promotions;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of fields into PromotionsDialogFragment.
 */
public final class PromotionsDialogFragment$$InjectAdapter extends Binding<PromotionsDialogFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<MixpanelAnalyticsManager> mMixpanel;
  private Binding<TalradorDialogFragment> supertype;

  public PromotionsDialogFragment$$InjectAdapter() {
    // Passes the provide key and the members key; false marks the binding non-singleton, so each
    // get returns a new instance.
    super("com.talrador.android.app.controller.promotions.PromotionsDialogFragment", "members/com.talrador.android.app.controller.promotions.PromotionsDialogFragment", false, PromotionsDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", PromotionsDialogFragment.class, getClass().getClassLoader());
    mMixpanel = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", PromotionsDialogFragment.class, getClass().getClassLoader());
    // The trailing false lets linking succeed even if TalradorDialogFragment declares no @Inject
    // fields of its own.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", PromotionsDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies for a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction needs no injected arguments; all three
    // bindings are needed only for members injection.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mMixpanel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public PromotionsDialogFragment get() {
    PromotionsDialogFragment result = new PromotionsDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the given instance, filling its fields.
   */
  @Override
  public void injectMembers(PromotionsDialogFragment object) {
    object.mDataManager = mDataManager.get();
    object.mMixpanel = mMixpanel.get();
    // Subclass fields are set first, then the superclass binding fills inherited fields on the
    // same object.
    supertype.injectMembers(object);
  }

}
