/*
 * Dagger binding that builds ManagerGigDetailFragment and fills its injected fields. attach must
 * run first, because it resolves the ShareManager binding and the member-injection binding for
 * GigDetailFragment, and both get and injectMembers use them. get constructs a new fragment and
 * injects it. injectMembers sets mShareManager, then lets the GigDetailFragment binding inject the
 * inherited fields.
 */
package com.talrador.android.app.controller.gig.detail;

import com.talrador.android.app.data.share.ShareManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides instances of {@link com.talrador.android.app.controller.gig.detail.ManagerGigDetailFragment}
 * and their Dagger dependencies.
 */
public final class ManagerGigDetailFragment$$InjectAdapter extends Binding<ManagerGigDetailFragment> {
  private Binding<ShareManager> mShareManager;
  private Binding<GigDetailFragment> supertype;

  public ManagerGigDetailFragment$$InjectAdapter() {
    // NOT_SINGLETON means every get call returns a new fragment.
    super("com.talrador.android.app.controller.gig.detail.ManagerGigDetailFragment", "members/com.talrador.android.app.controller.gig.detail.ManagerGigDetailFragment", NOT_SINGLETON, ManagerGigDetailFragment.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   */
  @Override public void attach(Linker linker) {
    mShareManager = (Binding<ShareManager>) linker.requestBinding("com.talrador.android.app.data.share.ShareManager", ManagerGigDetailFragment.class, getClass().getClassLoader());
    // The members/ key requests the binding that injects GigDetailFragment's own fields, not one
    // that constructs the fragment.
    supertype = (Binding<GigDetailFragment>) linker.requestBinding("members/com.talrador.android.app.controller.gig.detail.GigDetailFragment", ManagerGigDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShareManager);
    injectMembersBindings.add(supertype);
  }

  @Override public ManagerGigDetailFragment get() {
    ManagerGigDetailFragment result = new ManagerGigDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ManagerGigDetailFragment object) {
    object.mShareManager = mShareManager.get();
    supertype.injectMembers(object);
  }

}
