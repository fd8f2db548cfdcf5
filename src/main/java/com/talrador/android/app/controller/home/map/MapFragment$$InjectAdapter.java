/*
 * Dagger binding that builds a MapFragment and fills its injected fields. attach must run first:
 * it resolves the DataManager and MixpanelAnalyticsManager bindings and the members binding of
 * TalradorMapFragment. getDependencies reports all three as members-injection dependencies. get
 * constructs the fragment with its no-argument constructor and hands it to injectMembers, which
 * assigns the two fields and then lets the superclass binding inject the inherited members.
 */
package com.talrador.android.app.controller.home.map;

import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for MapFragment. It fills mDataManager and mMixpanelManager, then injects
 * TalradorMapFragment's members through the supertype binding.
 */
public final class MapFragment$$InjectAdapter extends Binding<MapFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<MixpanelAnalyticsManager> mMixpanelManager;
    private Binding<TalradorMapFragment> supertype;

    public MapFragment$$InjectAdapter() {
        // The first key is used to provide new instances and the second to inject members into
        // existing ones; false means the binding is not a singleton.
        super("com.talrador.android.app.controller.home.map.MapFragment", "members/com.talrador.android.app.controller.home.map.MapFragment", false,
                MapFragment.class);
    }

    public void attach(Linker linker) {
        this.mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager",
                MapFragment.class, getClass().getClassLoader());
        this.mMixpanelManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager",
                MapFragment.class, getClass().getClassLoader());
        // Requested under the members/ key, so this binding only injects fields into an instance
        // that already exists and never constructs one.
        this.supertype = (Binding<TalradorMapFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorMapFragment",
                MapFragment.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mDataManager);
        injectMembersBindings.add(this.mMixpanelManager);
        injectMembersBindings.add(this.supertype);
    }

    /**
     * Called only after attach, because the field bindings it reads stay null until then.
     */
    public MapFragment get() {
        MapFragment result = new MapFragment();
        injectMembers(result);
        return result;
    }

    public void injectMembers(MapFragment object) {
        object.mDataManager = this.mDataManager.get();
        object.mMixpanelManager = this.mMixpanelManager.get();
        this.supertype.injectMembers(object);
    }
}
