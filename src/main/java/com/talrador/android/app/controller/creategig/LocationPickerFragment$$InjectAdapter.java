/*
 * Dagger binding that creates LocationPickerFragment instances and fills their injected fields.
 * attach has to run first: it asks the linker for the DataManager binding and for the superclass
 * members binding. getDependencies then reports both as member-injection dependencies, and get and
 * injectMembers read from them. injectMembers sets mDataManager first and then hands the object to
 * the superclass binding.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type Location picker fragment$$ inject adapter.
 */
public final class LocationPickerFragment$$InjectAdapter extends Binding<LocationPickerFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    /**
     * Instantiates a new Location picker fragment$$ inject adapter.
     */
    public LocationPickerFragment$$InjectAdapter() {
        // The first key is for providing the type and the second is for member injection. false
        // marks the binding as not a singleton, so each get builds a new fragment.
        super("com.talrador.android.app.controller.creategig.LocationPickerFragment", "members/com.talrador.android.app" +
                ".controller.creategig.LocationPickerFragment", false, LocationPickerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager",
                LocationPickerFragment.class, getClass().getClassLoader());
        // Members binding for TalradorFragment, so fields injected in the superclass are filled too.
        supertype = (Binding<TalradorFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
                LocationPickerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set rather than the get set, because they only fill fields and
        // are not constructor arguments.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LocationPickerFragment get() {
        LocationPickerFragment result = new LocationPickerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LocationPickerFragment object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
