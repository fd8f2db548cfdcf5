package com.talrador.android.app.data.branch;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ActivityCounter} which enables Dagger to perform
 * constructor, field, and method injections on the class.
 */
@SuppressWarnings("unused")
public final class ActivityCounter$$InjectAdapter extends Binding<ActivityCounter> {

    private Binding<DataManager> dataManager;

    /**
     * Creates a new binding to {@link ActivityCounter}.
     */
    public ActivityCounter$$InjectAdapter() {
        // Provision key and members key; false marks this binding as not a singleton.
        super("com.talrador.android.app.data.branch.ActivityCounter", "members/com.talrador.android.app.data.branch.ActivityCounter", false, ActivityCounter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Resolves the DataManager binding through the linker before get() is used.
        dataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", ActivityCounter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Declared so the graph can check that DataManager is bound.
        getBindings.add(dataManager);
    }

    @Override
    public ActivityCounter get() {
        // Uses constructor injection only and builds a new instance per call.
        ActivityCounter result = new ActivityCounter(dataManager.get());
        return result;
    }

}
