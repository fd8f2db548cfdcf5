/*
 * Builds and injects FilterActivity for the Dagger object graph. attach resolves one binding for
 * DataManager and one for the parent class's members. getDependencies reports both as
 * member-injection needs, and injectMembers sets mDataManager before delegating to the parent
 * binding. Because get and injectMembers dereference the fields that attach sets, attach must run
 * first.
 */
package com.talrador.android.app.controller.home.filter;

import com.talrador.android.app.controller.base.TalradorSingleFragmentActivity;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for FilterActivity that fills its DataManager field and then hands off to the
 * TalradorSingleFragmentActivity members binding.
 */
public final class FilterActivity$$InjectAdapter extends Binding<FilterActivity> {

    private Binding<TalradorSingleFragmentActivity> supertype;
    private Binding<DataManager> mDataManager;

    public FilterActivity$$InjectAdapter() {
        // The first two arguments are the provide key and the members/ key. false marks the
        // binding as not singleton, so each get call builds a new activity.
        super("com.talrador.android.app.controller.home.filter.FilterActivity",
                "members/com.talrador.android.app.controller.home.filter.FilterActivity",
                false,
                FilterActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager",
                FilterActivity.class,
                getClass().getClassLoader());
        // The trailing flags loosen the checks for this parent-members request, so the parent
        // class need not declare injected fields of its own.
        supertype = (Binding<TalradorSingleFragmentActivity>) linker
                .requestBinding("members/com.talrador.android.app.controller.base.TalradorSingleFragmentActivity",
                        FilterActivity.class,
                        getClass().getClassLoader(),
                        false,
                        true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> missingDependencies,
                                Set<Binding<?>> injectMembersBindings) {
        // Both go into injectMembersBindings rather than missingDependencies, so the graph checks
        // them as field-injection needs.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FilterActivity get() {
        FilterActivity fragment = new FilterActivity();
        injectMembers(fragment);
        return fragment;
    }

    @Override
    public void injectMembers(FilterActivity fragment) {
        fragment.mDataManager = mDataManager.get();
        supertype.injectMembers(fragment);
    }

}
