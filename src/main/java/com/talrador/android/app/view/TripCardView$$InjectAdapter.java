package com.talrador.android.app.view;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the given target, using the given injector.
 *
 */
public final class TripCardView$$InjectAdapter extends Binding<TripCardView> {

    private Binding<DataManager> mDataManager;

    public TripCardView$$InjectAdapter() {
        // Members-only binding with no provide key and not a singleton, so Dagger can inject
        // fields into a TripCardView but cannot construct one.
        super(null, "members/com.talrador.android.app.view.TripCardView", false, TripCardView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {

        // Resolves the DataManager binding by its class-name key.
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager", TripCardView.class,
                getClass().getClassLoader());
    }

    /**
     * Collects the bindings this binding depends on.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {

        // DataManager is needed only for member injection.
        injectMembersBindings.add(mDataManager);
    }

    /**
     * Injects all injectable fields and methods of the given instance.  The
     * instance must be of the type TripCardView.  Called after default
     * instantiation of the injectable class and before the instance is made
     * available for use by other objects.
     */
    @Override
    public void injectMembers(TripCardView object) {

        // Fills the field from the linked binding when the card calls injectClass.
        object.mDataManager = (DataManager) mDataManager.get();
    }
}
