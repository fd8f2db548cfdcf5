/*
 * Dagger binding that supplies and populates CommentFragment instances. attach asks the linker for
 * the DataManager binding and for the members binding of TalradorFragment, and getDependencies
 * reports both as members-injection dependencies. get builds a fragment with its no-argument
 * constructor and fills it through injectMembers. attach has to run before get or injectMembers,
 * since both dereference the bindings it sets.
 */
package com.talrador.android.app.controller.comments;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Static Dagger Adapter for com.talrador.android.app.controller.comments.CommentFragment.
 */
public final class CommentFragment$$InjectAdapter extends Binding<CommentFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<TalradorFragment> supertype;

  public CommentFragment$$InjectAdapter() {
    // Passes the provide key, the members key with the "members/" prefix, false as the singleton
    // flag, and the fragment class as the requirer.
    super("com.talrador.android.app.controller.comments.CommentFragment", "members/com.talrador.android.app.controller.comments.CommentFragment", false, com.talrador.android.app.controller.comments.CommentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.comments.CommentFragment.class, getClass().getClassLoader());
    // This binding injects the fields declared on TalradorFragment for this class.
    supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", com.talrador.android.app.controller.comments.CommentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set rather than the get set, because they are used only to fill
    // fields after construction, not as constructor arguments.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.talrador.android.app.controller.comments.CommentFragment get() {
    com.talrador.android.app.controller.comments.CommentFragment result = new com.talrador.android.app.controller.comments.CommentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.talrador.android.app.controller.comments.CommentFragment object) {
    // The fragment's own DataManager field is set first, then the TalradorFragment fields.
    object.mDataManager = mDataManager.get();
    supertype.injectMembers(object);
  }

}
