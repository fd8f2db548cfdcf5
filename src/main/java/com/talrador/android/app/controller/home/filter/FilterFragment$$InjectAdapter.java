/*
 * Creates and field-injects FilterFragment within the Dagger graph. attach looks up bindings for
 * FilterManager, DataManager and the TalradorFragment members, and getDependencies lists all three
 * as member-injection needs. injectMembers then copies the two managers into the fragment before
 * the parent binding fills its own fields. Because injectMembers dereferences the bindings stored
 * by attach, linking must complete first.
 */
package com.talrador.android.app.controller.home.filter;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.filter.FilterManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for FilterFragment. It fills FilterManager and DataManager, then runs the
 * TalradorFragment members binding.
 */
public final class FilterFragment$$InjectAdapter extends Binding<FilterFragment> {

    private Binding<TalradorFragment> supertype;
    private Binding<DataManager> mDataManager;
    private Binding<FilterManager> mFilterManager;

    public FilterFragment$$InjectAdapter() {
        // The false argument marks the binding as unscoped, so get returns a new FilterFragment on
        // each call.
        super("com.talrador.android.app.controller.home.filter.FilterFragment",
                "members/com.talrador.android.app.controller.home.filter.FilterFragment",
                false,
                FilterFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mFilterManager = (Binding<FilterManager>) linker.requestBinding(
                "com.talrador.android.app.data.filter.FilterManager",
                FilterFragment.class,
                getClass().getClassLoader());
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager",
                FilterFragment.class,
                getClass().getClassLoader());
        // The "members/" key requests the parent class's field injection, not a new
        // TalradorFragment.
        supertype = (Binding<TalradorFragment>) linker
                .requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
                        FilterFragment.class,
                        getClass().getClassLoader(),
                        false,
                        true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> missingDependencies,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mFilterManager);
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FilterFragment get() {
        // Like FilterFragment.newInstance this only calls the no-arg constructor, but this path
        // injects the fields straight away.
        FilterFragment fragment = new FilterFragment();
        injectMembers(fragment);
        return fragment;
    }

    @Override
    public void injectMembers(FilterFragment fragment) {
        fragment.mFilterManager = mFilterManager.get();
        fragment.mDataManager = mDataManager.get();

        // The subclass fields are assigned first, then the TalradorFragment binding injects the
        // fields the parent declares, so one call fills the whole class hierarchy.
        supertype.injectMembers(fragment);
    }

}
