/*
 * Supplies AddressValidationFragment instances to Dagger's object graph and fills their injected
 * fields. The linker calls attach first to resolve the DataManager binding and the supertype's
 * members binding. getDependencies then reports both bindings so the graph can check them. get
 * builds a fragment, and injectMembers sets mDataManager and then hands the rest to
 * TalradorFragment's binding. attach must run before get or injectMembers, because both binding
 * fields stay null until then.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} from dagger and javax annotations to {@link AddressValidationFragment}'s members.
 */
public final class AddressValidationFragment$$InjectAdapter
    extends Binding<AddressValidationFragment> {
    
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> mTalradorFragmentBinding;

    /**
     * Create a new binding to inject dependencies into {@link AddressValidationFragment}.
     */
    public AddressValidationFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, false so each get builds a new
        // fragment rather than sharing a singleton, and the class used for requiredBy.
        super("com.talrador.android.app.controller.creategig.AddressValidationFragment",
            "members/com.talrador.android.app.controller.creategig.AddressValidationFragment",
            false, AddressValidationFragment.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(final Linker linker) {
        // The fragment class is passed as requiredBy, so a missing DataManager binding is reported
        // against this fragment. The class loader used is the one that loaded this binding.
        mDataManager = (Binding<DataManager>)
            linker.requestBinding("com.talrador.android.app.data.DataManager", AddressValidationFragment.class,
                getClass().getClassLoader());
        // The supertype's members binding lets TalradorFragment's own fields be filled as well.
        mTalradorFragmentBinding = (Binding<TalradorFragment>)
            linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", AddressValidationFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members-injection set and none into getBindings, matching
        // their use only inside injectMembers.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mTalradorFragmentBinding);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AddressValidationFragment get() {
        // The fragment is built with its no-argument constructor, so its fields are filled only by
        // the injectMembers call that follows.
        final AddressValidationFragment result = new AddressValidationFragment();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(final AddressValidationFragment object) {
        // The fragment's own field is set first, and then the supertype's binding fills the fields
        // TalradorFragment declares.
        object.mDataManager = mDataManager.get();
        mTalradorFragmentBinding.injectMembers(object);
    }

}
