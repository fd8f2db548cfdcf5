package com.talrador.android.app.data.share;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of an object's dependencies and injectable targets.
 * Implementations are used by the object graph at runtime to inject instances.
 */
public final class LiveShareManager$$InjectAdapter extends Binding<LiveShareManager> {
    /**
     * Both bindings use the Context key. This one feeds the constructor, and mContextBinding feeds
     * the field.
     */
    private Binding<Context> contextBinding;
    private Binding<Context> mContextBinding;

    public LiveShareManager$$InjectAdapter() {
        // Provider key, members-injection key, not singleton (each get builds a new instance), and
        // the class that requires the binding.
        super("com.talrador.android.app.data.share.LiveShareManager", "members/com.talrador.android.app.data.share.LiveShareManager", false, LiveShareManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according
     * to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", LiveShareManager.class, getClass().getClassLoader());
        mContextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", LiveShareManager.class, getClass().getClassLoader());
    }

    /**
     * Returns the binding's transitive dependencies. Used for bulk-injecting
     * the graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The constructor dependency goes in getBindings and the field dependency in
        // injectMembersBindings.
        getBindings.add(contextBinding);
        injectMembersBindings.add(mContextBinding);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public LiveShareManager get() {
        // The constructor sets mContext, then injectMembers overwrites it with a Context from the
        // same key.
        LiveShareManager result = new LiveShareManager(contextBinding.get());
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying its' dependencies.
     */
    @Override
    public void injectMembers(LiveShareManager object) {
        object.mContext = mContextBinding.get();
    }
}
