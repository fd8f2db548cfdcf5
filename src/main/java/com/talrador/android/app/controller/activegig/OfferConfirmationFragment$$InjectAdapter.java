package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that injects {@link com.talrador.android.app.controller.activegig.OfferConfirmationFragment OfferConfirmationFragment}'s dependencies.
 */
public final class OfferConfirmationFragment$$InjectAdapter extends Binding<OfferConfirmationFragment> {
  private Binding<DataManager> mDataManager;

  private Binding<TalradorDialogFragment> supertype;

  public OfferConfirmationFragment$$InjectAdapter() {
    // NOT_SINGLETON means every get() returns a new fragment instance.
    super("com.talrador.android.app.controller.activegig.OfferConfirmationFragment", "members/com.talrador.android.app.controller.activegig.OfferConfirmationFragment", NOT_SINGLETON,
        OfferConfirmationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", OfferConfirmationFragment.class, getClass().getClassLoader());
    // This requests TalradorDialogFragment's members binding, so its injected fields are filled on
    // this same object.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", OfferConfirmationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are field injections; the no-argument constructor adds nothing to
    // getBindings.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OfferConfirmationFragment get() {
    OfferConfirmationFragment result = new OfferConfirmationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OfferConfirmationFragment object) {
    // The data manager is set before the inherited fields are injected.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
