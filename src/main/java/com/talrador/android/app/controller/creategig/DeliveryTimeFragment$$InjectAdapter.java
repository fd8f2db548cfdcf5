/*
 * Dagger binding for DeliveryTimeFragment. attach looks up the bindings for DataManager,
 * PhotoManager and the EditGigWizardFragment members. getDependencies reports all three as
 * member-injection dependencies. get builds a fragment and fills it through injectMembers. attach
 * must run before get or injectMembers, since both read the bindings it sets.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that creates {@link DeliveryTimeFragment} instances and injects their members.
 */
public final class DeliveryTimeFragment$$InjectAdapter extends Binding<DeliveryTimeFragment>
{
    private Binding<DataManager> mDataManager;
    private Binding<PhotoManager> mPhotoManager;
    private Binding<EditGigWizardFragment> supertype;

    public DeliveryTimeFragment$$InjectAdapter() {
        // The first key is the provide key and the second the members-injection key; false marks
        // the binding as not a singleton.
        super("com.talrador.android.app.controller.creategig.DeliveryTimeFragment", "members/com.talrador.android.app.controller.creategig.DeliveryTimeFragment", false, DeliveryTimeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", DeliveryTimeFragment.class, getClass().getClassLoader());
        mPhotoManager = (Binding<PhotoManager>)linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", DeliveryTimeFragment.class, getClass().getClassLoader());
        // Uses the superclass members key so its own binding fills the inherited fields; false
        // allows it to have no injections and true marks it as a library binding.
        supertype = (Binding<EditGigWizardFragment>)linker.requestBinding("members/com.talrador.android.app.controller.creategig.EditGigWizardFragment", DeliveryTimeFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mPhotoManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DeliveryTimeFragment get() {
        DeliveryTimeFragment result = new DeliveryTimeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeliveryTimeFragment object) {
        object.mDataManager = mDataManager.get();
        object.mPhotoManager = mPhotoManager.get();
        // Subclass fields are set first, then the superclass binding fills the
        // EditGigWizardFragment fields on the same object.
        supertype.injectMembers(object);
    }

}
