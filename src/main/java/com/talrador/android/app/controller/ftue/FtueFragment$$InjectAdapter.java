/*
 * Supplies and injects FtueFragment instances for a Dagger 1 object graph. attach must run first,
 * because it resolves a binding for DataManager and a members binding for TalradorFragment, and
 * get and injectMembers read both. get builds a fresh fragment with the no-arg constructor and
 * fills it. injectMembers sets mDataManager and then passes the same object to the superclass
 * binding so inherited fields are filled too.
 */
package com.talrador.android.app.controller.ftue;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to FtueFragment that is injectable.
 */
public final class FtueFragment$$InjectAdapter extends Binding<FtueFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    public FtueFragment$$InjectAdapter() {
        super("com.talrador.android.app.controller.ftue.FtueFragment", "members/com.talrador.android.app.controller.ftue.FtueFragment", false, FtueFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", FtueFragment.class,
                getClass().getClassLoader());
        // TalradorFragment's members binding may have no injections, so a base class without @Inject
        // fields still links.
        supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
                FtueFragment.class, getClass().getClassLoader(), /* mustHaveInjections */
                false, /* library */true);
    }

    /**
     * Both bindings are listed only as member-injection dependencies, because construction needs
     * nothing beyond the no-arg constructor.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FtueFragment get() {
        FtueFragment result = new FtueFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FtueFragment object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
