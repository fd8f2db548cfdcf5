/*
 * Builds and field-injects LongerGigsNotificationFragment for Dagger. attach must run first,
 * because it resolves the DataManager binding and the members binding of TalradorFragment; both
 * fields stay null until then. get creates the fragment with its no-arg constructor and passes it
 * to injectMembers. injectMembers sets mDataManager and then lets the supertype binding fill the
 * inherited fields.
 */
package com.talrador.android.app.controller.notification;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * LongerGigsNotificationFragment$$InjectAdapter
 */
public final class LongerGigsNotificationFragment$$InjectAdapter extends Binding<LongerGigsNotificationFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    public LongerGigsNotificationFragment$$InjectAdapter() {
        // Passing false marks the binding as not a singleton, so each get call yields a new
        // fragment.
        super("com.talrador.android.app.controller.notification.LongerGigsNotificationFragment", "members/com.talrador.android.app.controller.notification.LongerGigsNotificationFragment", false, LongerGigsNotificationFragment.class);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The fragment class is passed as the requester so that a failed lookup names it.
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", LongerGigsNotificationFragment.class, getClass().getClassLoader());
        // TalradorFragment's own fields are resolved through a separate members binding, so they are
        // injected too.
        supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", LongerGigsNotificationFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set only, because constructing the fragment needs no
        // injected arguments.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LongerGigsNotificationFragment get() {
        LongerGigsNotificationFragment result = new LongerGigsNotificationFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LongerGigsNotificationFragment object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
