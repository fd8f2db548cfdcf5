package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject a member of a {@link EditProfileItemFragment}.
 */
public final class EditProfileItemFragment$$InjectAdapter extends Binding<EditProfileItemFragment> {
    /**
     * Resolves the DataManager field. The supertype binding fills the fields declared in
     * TalradorFragment.
     */
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    public EditProfileItemFragment$$InjectAdapter() {
        // The provide key is null because the class is abstract. This binding can only inject into
        // an existing instance and never constructs one.
        super(null, "members/com.talrador.android.app.controller.profile.EditProfileItemFragment", false, EditProfileItemFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", EditProfileItemFragment.class, getClass().getClassLoader());
        // Passing false for must-have-injections lets the superclass link even if it declares no
        // injected fields.
        supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", EditProfileItemFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectDependencies, Set<Binding<?>> bindingDependencies) {
        bindingDependencies.add(mDataManager);
        bindingDependencies.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given object.
     * @param object field owner to inject.
     */
    @Override
    public void injectMembers(EditProfileItemFragment object) {
        // The own field is set first, then the inherited fields are filled through the superclass
        // binding.
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
