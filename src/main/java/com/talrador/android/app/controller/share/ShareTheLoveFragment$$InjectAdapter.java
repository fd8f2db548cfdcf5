/*
 * Lets the Dagger runtime create and inject ShareTheLoveFragment. attach() resolves a binding for
 * each injected field and for the TalradorFragment members, and getDependencies() reports them.
 * get() or injectMembers() then applies them. attach() must run first, since the other methods
 * read the bindings it sets.
 */
package com.talrador.android.app.controller.share;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.share.ShareManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injector class for the ShareTheLoveFragment class
 */
public final class ShareTheLoveFragment$$InjectAdapter extends Binding<ShareTheLoveFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<ShareManager> mShareManager;
    private Binding<TalradorFragment> supertype;

    public ShareTheLoveFragment$$InjectAdapter() {
        // Registers under both the provider key and the members key; false marks the binding as
        // not a singleton.
        super("com.talrador.android.app.controller.share.ShareTheLoveFragment", "members/com.talrador.android.app.controller.share.ShareTheLoveFragment", false, ShareTheLoveFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ShareTheLoveFragment.class, getClass().getClassLoader());
        mShareManager = (Binding<ShareManager>) linker.requestBinding("com.talrador.android.app.data.share.ShareManager", ShareTheLoveFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key, so it injects TalradorFragment's own
        // fields into this object rather than creating a new one.
        supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", ShareTheLoveFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into the get set, because the constructor
        // takes no injected arguments.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mShareManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShareTheLoveFragment get() {
        ShareTheLoveFragment result = new ShareTheLoveFragment();
        // Builds with the no-argument constructor and then injects, so the fields are not set by
        // construction alone.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShareTheLoveFragment object) {
        // Own fields are set first, then the supertype fills the base-class fields on the same
        // object.
        object.mDataManager = mDataManager.get();
        object.mShareManager = mShareManager.get();
        supertype.injectMembers(object);
    }

}
