/*
 * Supplies Dagger with a NewCancelReasonFragment whose DataManager field is filled in, along with
 * any fields TalradorFragment itself asks for. attach must run before get or injectMembers,
 * because it is where the two child bindings are looked up. getDependencies then reports both
 * bindings to the linker as members-injection dependencies. get builds the fragment with its
 * no-argument constructor and hands it to injectMembers.
 */
package com.talrador.android.app.controller.cancelreason;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link NewCancelReasonFragment}'s members.
 **/
public final class NewCancelReasonFragment$$InjectAdapter extends Binding<NewCancelReasonFragment> {
    private Binding<DataManager> mDataManager;

    private Binding<TalradorFragment> supertype;

    public NewCancelReasonFragment$$InjectAdapter() {
        // The first key serves provisioning of a new fragment and the members/ key serves
        // injecting an existing one; false marks the binding as not a singleton, so each get
        // returns a new fragment.
        super("com.talrador.android.app.controller.cancelreason.NewCancelReasonFragment",
                "members/com.talrador.android.app.controller.cancelreason.NewCancelReasonFragment", false,
                NewCancelReasonFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>)
                linker.requestBinding("com.talrador.android.app.data.DataManager", NewCancelReasonFragment.class, getClass()
                        .getClassLoader());
        // Pulls in the parent's member binding so fields declared in TalradorFragment are injected
        // as well. The false flag lets the parent have no injectable fields of its own.
        supertype = (Binding<TalradorFragment>)
                linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NewCancelReasonFragment.class,
                        getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NewCancelReasonFragment get() {
        NewCancelReasonFragment result = new NewCancelReasonFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NewCancelReasonFragment object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }
}
