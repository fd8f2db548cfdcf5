/*
 * Supplies new NewGigNotificationDialogFragment instances to the Dagger object graph and injects
 * their fields. attach must run before get or injectMembers, because it resolves the DataManager
 * binding and the members-only binding of TalradorDialogFragment that both methods read.
 * getDependencies reports both as members-injection dependencies so that the graph can check them.
 * get builds each fragment with the public no-argument constructor, then injects it.
 */
package com.talrador.android.app.controller.home;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates the fragment, fills mDataManager, and then hands the inherited
 * fields to TalradorDialogFragment's members binding.
 */
public final class NewGigNotificationDialogFragment$$InjectAdapter extends Binding<NewGigNotificationDialogFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorDialogFragment> supertype;

    public NewGigNotificationDialogFragment$$InjectAdapter() {
        // The first key serves provide requests and the "members/" key serves injectMembers
        // requests. false marks the binding as not a singleton, so every get builds a new
        // fragment.
        super("com.talrador.android.app.controller.home.NewGigNotificationDialogFragment", "members/com.talrador.android.app.controller.home.NewGigNotificationDialogFragment", false, NewGigNotificationDialogFragment.class);
    }

    /* (non-Javadoc)
     * @see dagger.internal.Binding#attach(dagger.internal.Linker)
     */
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", NewGigNotificationDialogFragment.class, getClass().getClassLoader());
        // The extra flags let the supertype binding exist even with no injectable fields of its
        // own, and mark it as a library binding.
        supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment", NewGigNotificationDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /* (non-Javadoc)
     * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    /* (non-Javadoc)
     * @see javax.inject.Provider#get()
     */
    @Override
    public NewGigNotificationDialogFragment get() {
        NewGigNotificationDialogFragment result = new NewGigNotificationDialogFragment();
        injectMembers(result);
        return result;
    }

    /* (non-Javadoc)
     * @see dagger.MembersInjector#injectMembers(java.lang.Object)
     */
    @Override
    public void injectMembers(NewGigNotificationDialogFragment object) {
        // The subclass's own field is filled first, then the supertype binding fills the fields it
        // declares.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
