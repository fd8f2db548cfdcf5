package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that may have @Inject members.
 * This binding is used automatically if the Injector supports member injections.
 */
public final class RateTalradorFragment$$InjectAdapter extends Binding<RateTalradorFragment> {

    private Binding<PreferenceStore> mSharedPreference;
    private Binding<MixpanelAnalyticsManager> mMixpanelAnalyticsManager;
    private Binding<TalradorDialogFragment> supertype;

    public RateTalradorFragment$$InjectAdapter() {
        // The "members/" key is what other bindings use to request field injection of this
        // fragment. NOT_SINGLETON makes each get() return a new instance.
        super("com.talrador.android.app.controller.activegig.RateTalradorFragment",
                "members/" + "com.talrador.android.app.controller.activegig.RateTalradorFragment",
                NOT_SINGLETON, RateTalradorFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are fully qualified class names and must match a binding some module provides, or
        // linking fails.
        mSharedPreference = (Binding<PreferenceStore>) linker.requestBinding(
                "com.talrador.android.app.data.preferences.PreferenceStore",
                RateTalradorFragment.class,
                getClass().getClassLoader());

        mMixpanelAnalyticsManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding(
                "com.talrador.android.app.data.analytics.MixpanelAnalyticsManager",
                RateTalradorFragment.class,
                getClass().getClassLoader());

        // The false flag lets TalradorDialogFragment have no injected fields of its own.
        supertype = (Binding<TalradorDialogFragment>) linker.requestBinding(
                "members/" + "com.talrador.android.app.controller.base.TalradorDialogFragment",
                RateTalradorFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings) {
        // All three bindings are listed for cycle and completeness checks. injectedBindings stays
        // empty because there is no constructor injection.
        bindings.add(mSharedPreference);
        bindings.add(mMixpanelAnalyticsManager);
        bindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(RateTalradorFragment injectee) {
        // Own fields are set first, then superclass fields. Both fields are protected, which lets
        // this same-package class assign them.
        injectee.mSharedPreference = mSharedPreference.get();
        injectee.mMixpanelAnalyticsManager = mMixpanelAnalyticsManager.get();
        supertype.injectMembers(injectee);
    }

    /**
     * Returns a newly-created {@link RateTalradorFragment} with its members injected.
     */
    @Override
    public RateTalradorFragment get() {
        // Equivalent to newInstace(), because the fragment takes no arguments.
        RateTalradorFragment result = new RateTalradorFragment();
        injectMembers(result);
        return result;
    }

}
