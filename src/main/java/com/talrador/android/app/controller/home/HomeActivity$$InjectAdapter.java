/*
 * Dagger binding that fills HomeActivity's injected DataManager and MixpanelAnalyticsManager
 * fields. attach() resolves the three bindings by key through the Linker and must run before get()
 * or injectMembers(). After HomeActivity's own fields are set, the members binding for
 * TalradorActivity injects the superclass's fields.
 */
package com.talrador.android.app.controller.home;

import com.talrador.android.app.controller.base.TalradorActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class representing the Compile-time generated DI injector class for the specified class.
 */
public final class HomeActivity$$InjectAdapter extends Binding<HomeActivity> {

    private Binding<DataManager> mDataManager;
    private Binding<MixpanelAnalyticsManager> mMixpanel;
    private Binding<TalradorActivity> supertype;

    /**
     * The first key is the fully qualified class name used to provide instances, and the second is
     * the "members/" key used for field injection. The false argument marks the binding as not a
     * singleton.
     */
    public HomeActivity$$InjectAdapter() {
        super("com.talrador.android.app.controller.home.HomeActivity", "members/com.talrador.android.app.controller.home.HomeActivity", false, HomeActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", HomeActivity.class, getClass().getClassLoader());
        mMixpanel = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager", HomeActivity.class, getClass().getClassLoader());
        supertype = (Binding<TalradorActivity>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorActivity", HomeActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * All three bindings are reported as members-injection dependencies. Nothing is added to
     * getBindings because get() only calls the no-argument constructor.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mMixpanel);
        injectMembersBindings.add(supertype);
    }

    /**
     * Each call builds a fresh HomeActivity and injects it before returning it.
     */
    @Override
    public HomeActivity get() {
        HomeActivity result = new HomeActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HomeActivity object) {
        // Own fields are set first, then TalradorActivity's members are injected through the
        // supertype binding.
        object.mDataManager = mDataManager.get();
        object.mMixpanel = mMixpanel.get();
        supertype.injectMembers(object);
    }

}
