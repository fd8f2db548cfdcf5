/*
 * Lets the Dagger object graph create OfferOnGigDialogFragment instances and fill in their
 * injected fields. The Linker calls attach first, which resolves a DataManager binding and a
 * members-only binding for TalradorDialogFragment. get and injectMembers then read those two
 * fields, so they fail with a null binding if attach has not run. Injection sets the fragment's
 * own DataManager field and then passes the same object to the supertype binding for its inherited
 * fields.
 */
package com.talrador.android.app.controller.gig.detail;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Supplies OfferOnGigDialogFragment instances and fills their injected fields, including those
 * declared on TalradorDialogFragment.
 */
public final class OfferOnGigDialogFragment$$InjectAdapter extends Binding<OfferOnGigDialogFragment> {
  /**
   * Resolved in attach and asked for a DataManager each time a fragment is injected; whether every
   * fragment gets the same instance depends on how DataManager itself is bound.
   */
  private Binding<DataManager> mDataManager;
  /**
   * Fills inherited fields on an object that already exists. It is never used to construct a
   * TalradorDialogFragment.
   */
  private Binding<TalradorDialogFragment> supertype;

  public OfferOnGigDialogFragment$$InjectAdapter() {
    // The first key lets the graph provide a whole fragment and the second lets callers inject an
    // existing one; false marks the binding as not a singleton, so each get builds a new fragment.
    super("com.talrador.android.app.controller.gig.detail.OfferOnGigDialogFragment", "members/com.talrador.android.app.controller.gig.detail.OfferOnGigDialogFragment", false, OfferOnGigDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", OfferOnGigDialogFragment.class, getClass().getClassLoader());
    // The members/ prefix asks only for field injection of the parent class, with
    // OfferOnGigDialogFragment named as the requester.
    supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", OfferOnGigDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings serve field injection only; getBindings stays empty because the fragment is
    // built with its no-argument constructor.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OfferOnGigDialogFragment get() {
    // Builds the fragment with its no-argument constructor, then injects it, so the caller
    // receives an instance whose mDataManager is already set.
    OfferOnGigDialogFragment result = new OfferOnGigDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OfferOnGigDialogFragment object) {
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
