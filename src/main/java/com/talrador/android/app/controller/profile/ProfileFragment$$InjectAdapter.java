/*
 * Performs Dagger member injection for ProfileFragment. attach asks the linker for the DataManager
 * binding and for the TalradorFragment members binding, and getDependencies reports both to the
 * graph. injectMembers then fills mDataManager and passes the same object to the superclass
 * binding. attach must run before injectMembers, because both binding fields stay null until then.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation that knows how to obtain dependencies and inject
 * them in the res fields of the associated class
 *
 * @see Binding#attach(Linker)
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileFragment$$InjectAdapter extends Binding<com.talrador.android.app.controller.profile.ProfileFragment> {

    private Binding<com.talrador.android.app.data.DataManager> mDataManager;
    private Binding<com.talrador.android.app.controller.base.TalradorFragment> supertype;

    public ProfileFragment$$InjectAdapter() {
        // The null provide key means this binding only injects fields and never constructs a
        // ProfileFragment, which is abstract; the members/ prefix on the key marks it as a members
        // binding.
        super(null, "members/com.talrador.android.app.controller.profile.ProfileFragment", false, com.talrador.android.app.controller.profile.ProfileFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<com.talrador.android.app.data.DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager", ProfileFragment.class, getClass().getClassLoader());
        // Passing false then true lets the TalradorFragment members binding resolve even when that
        // class declares no injected fields of its own.
        supertype = (Binding<com.talrador.android.app.controller.base.TalradorFragment>) linker.requestBinding(
                "members/com.talrador.android.app.controller.base.TalradorFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(com.talrador.android.app.controller.profile.ProfileFragment object) {
        object.mDataManager = mDataManager.get();
        // The subclass's own field is set first; the superclass binding then fills the fields
        // declared in TalradorFragment.
        supertype.injectMembers(object);
    }

}
