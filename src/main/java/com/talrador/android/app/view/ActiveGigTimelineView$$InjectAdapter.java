/*
 * Provides member injection for ActiveGigTimelineView's DataManager field, which its event checks
 * rely on. attach resolves the DataManager binding through the linker, getDependencies lists it,
 * and injectMembers assigns its instance to the view.
 */
package com.talrador.android.app.view;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dependency injection helper class for {@link ActiveGigTimelineView}
 * Note: This is a generated code. Do not modify.
 */
public final class ActiveGigTimelineView$$InjectAdapter extends Binding<ActiveGigTimelineView> {

    private Binding<DataManager> mDataManager;

    public ActiveGigTimelineView$$InjectAdapter() {
        super(null, "members/com.talrador.android.app.view.ActiveGigTimelineView", false, ActiveGigTimelineView.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ActiveGigTimelineView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
    }

    @Override
    public void injectMembers(ActiveGigTimelineView object) {
        // Throws a NullPointerException if attach has not run first, since mDataManager is only
        // set there.
        object.mDataManager = mDataManager.get();
    }
}
