package com.talrador.android.app.controller.promotions;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.share.ShareManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of fields into InviteFriendsFragment.
 */
public final class InviteFriendsFragment$$InjectAdapter extends Binding<InviteFriendsFragment> {
  /**
   * Each field holds the binding that supplies one injected member of the fragment.
   */
  private Binding<DataManager> mDataManager;
  private Binding<ShareManager> mShareManager;
  private Binding<TalradorFragment> supertype;

  public InviteFriendsFragment$$InjectAdapter() {
    // The first key is used for provision and the second for members injection. False means the
    // fragment is not a singleton.
    super("com.talrador.android.app.controller.promotions.InviteFriendsFragment", "members/com.talrador.android.app.controller.promotions.InviteFriendsFragment", false, InviteFriendsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", InviteFriendsFragment.class, getClass().getClassLoader());
    mShareManager = (Binding<ShareManager>) linker.requestBinding("com.talrador.android.app.data.share.ShareManager", InviteFriendsFragment.class, getClass().getClassLoader());
    // The base class is requested by its members key only. Because the flags do not demand
    // injections, linking still works if TalradorFragment declares no injected fields.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", InviteFriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies for a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mShareManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public InviteFriendsFragment get() {
    InviteFriendsFragment result = new InviteFriendsFragment();
    // The instance is fully injected before it is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the given instance, filling its fields.
   */
  @Override
  public void injectMembers(InviteFriendsFragment object) {
    object.mDataManager = mDataManager.get();
    object.mShareManager = mShareManager.get();
    // This class's own fields are set first, then the base class's members are injected into the
    // same object.
    supertype.injectMembers(object);
  }

}
