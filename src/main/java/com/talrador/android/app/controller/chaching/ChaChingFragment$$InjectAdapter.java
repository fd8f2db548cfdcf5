/*
 * Supplies Dagger with a ChaChingFragment whose DataManager field is filled in, together with any
 * fields TalradorFragment declares. attach resolves both child bindings and must run before get or
 * injectMembers. getDependencies reports them to the linker as members-injection dependencies.
 */
package com.talrador.android.app.controller.chaching;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ChaChingFragment}'s members.
 **/
public final class ChaChingFragment$$InjectAdapter extends Binding<ChaChingFragment> {
    private Binding<DataManager> mDataManager;

    private Binding<TalradorFragment> supertype;

    public ChaChingFragment$$InjectAdapter() {
        // The plain key serves provisioning and the members/ key serves injecting an existing
        // fragment; false means not a singleton, so each get constructs a fresh ChaChingFragment.
        super("com.talrador.android.app.controller.chaching.ChaChingFragment",
                "members/com.talrador.android.app.controller.chaching.ChaChingFragment", false,
                ChaChingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>)
                linker.requestBinding("com.talrador.android.app.data.DataManager", ChaChingFragment.class, getClass()
                        .getClassLoader());
        // Requests TalradorFragment's member binding so inherited fields are injected too. The false
        // flag tolerates a parent with no injectable fields.
        supertype = (Binding<TalradorFragment>)
                linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", ChaChingFragment.class,
                        getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChaChingFragment get() {
        ChaChingFragment result = new ChaChingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChaChingFragment object) {
        // The fragment's own field is set first, then the parent binding fills the inherited
        // fields on the same object.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }
}
