package com.talrador.android.app.controller.profile;

import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject a member of a {@link EditProfilePhotoFragment}.
 */
public final class EditProfilePhotoFragment$$InjectAdapter extends Binding<EditProfilePhotoFragment> {
    /**
     * Resolves the PhotoManager field. The supertype binding covers DataManager and the fields
     * further up the hierarchy.
     */
    private Binding<PhotoManager> mPhotoManager;
    private Binding<EditProfileItemFragment> supertype;

    public EditProfilePhotoFragment$$InjectAdapter() {
        // Unlike the abstract parent, this class has a provide key and get(), because it can be
        // constructed directly.
        super("com.talrador.android.app.controller.profile.EditProfilePhotoFragment", "members/com.talrador.android.app.controller.profile.EditProfilePhotoFragment", false, EditProfilePhotoFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", EditProfilePhotoFragment.class, getClass().getClassLoader());
        // Delegates to the parent class's members binding, which in turn delegates to its own
        // superclass.
        supertype = (Binding<EditProfileItemFragment>) linker.requestBinding("members/com.talrador.android.app.controller.profile.EditProfileItemFragment", EditProfilePhotoFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectDependencies, Set<Binding<?>> bindingDependencies) {
        bindingDependencies.add(mPhotoManager);
        bindingDependencies.add(supertype);
    }

    /**
     * Returns a fully-injected instance of this binding.
     */
    @Override
    public EditProfilePhotoFragment get() {
        // Builds the fragment with its no-arg constructor and then fills the injected fields.
        EditProfilePhotoFragment result = new EditProfilePhotoFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given object.
     * @param object field owner to inject.
     */
    @Override
    public void injectMembers(EditProfilePhotoFragment object) {
        // The own field is set first, then the fields of EditProfileItemFragment and above.
        object.mPhotoManager = mPhotoManager.get();
        supertype.injectMembers(object);
    }

}
