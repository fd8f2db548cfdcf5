/*
 * Injects the members of a PlaceSelectorView for Dagger. attach looks up a DataManager binding and
 * the members binding of TimeoutAutoCompleteTextView, and getDependencies reports both.
 * injectMembers sets mDataManager and then lets the superclass binding inject its own fields.
 * attach must run before injectMembers, because both bindings are null until then.
 */
package com.talrador.android.app.view;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing injectable members in PlaceSelectorView.
 */
public final class PlaceSelectorView$$InjectAdapter extends Binding<PlaceSelectorView> {

    private Binding<DataManager> mDataManager;
    private Binding<TimeoutAutoCompleteTextView> supertype;

    public PlaceSelectorView$$InjectAdapter() {
        // A null provide key means this binding only injects members into an existing instance and
        // never constructs one.
        super(null, "members/com.talrador.android.app.view.PlaceSelectorView", false, PlaceSelectorView.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", PlaceSelectorView.class, getClass().getClassLoader());
        supertype = (Binding<TimeoutAutoCompleteTextView>) linker.requestBinding("members/com.talrador.android.app.view.TimeoutAutoCompleteTextView", PlaceSelectorView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(PlaceSelectorView object) {
        object.mDataManager = mDataManager.get();
        supertype.injectMembers(object);
    }

}
