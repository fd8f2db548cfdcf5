package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that may have @Inject members.
 * This binding is used automatically if the Injector supports member injections.
 */
public final class ProfileDialogFragment$$InjectAdapter extends Binding<ProfileDialogFragment> {

    /**
     * Both fields are filled by attach before injectMembers or get can use them.
     */
    private Binding<MixpanelAnalyticsManager> mMixpanelManager;
    private Binding<TalradorDialogFragment> supertype;

    public ProfileDialogFragment$$InjectAdapter() {
        // The first key identifies the type, and the "members/" key identifies its field
        // injection. NOT_SINGLETON makes every get() build a new fragment.
        super("com.talrador.android.app.controller.activegig.ProfileDialogFragment",
                "members/" + "com.talrador.android.app.controller.activegig.ProfileDialogFragment",
                NOT_SINGLETON, ProfileDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mMixpanelManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding(
                "com.talrador.android.app.data.analytics.MixpanelAnalyticsManager",
                ProfileDialogFragment.class,
                getClass().getClassLoader());

        // The superclass "members/" binding is requested so fields declared on
        // TalradorDialogFragment are also injected. The false flag lets that class have no injected
        // fields.
        supertype = (Binding<TalradorDialogFragment>) linker.requestBinding(
                "members/" + "com.talrador.android.app.controller.base.TalradorDialogFragment",
                ProfileDialogFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings) {
        // Both bindings are listed so the graph check sees them. injectedBindings stays empty
        // because there is no constructor injection.
        bindings.add(mMixpanelManager);
        bindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(ProfileDialogFragment injectee) {
        // The fragment's own field is set first, then the superclass fields. mMixpanelManager is
        // protected, which lets this same-package class assign it.
        injectee.mMixpanelManager = mMixpanelManager.get();
        supertype.injectMembers(injectee);
    }

    /**
     * Returns a newly-created {@link ProfileDialogFragment} with its members injected.
     */
    @Override
    public ProfileDialogFragment get() {
        // This uses the no-arg constructor, so no arguments are set. Fragments meant for display
        // come from newInstance.
        ProfileDialogFragment result = new ProfileDialogFragment();
        injectMembers(result);
        return result;
    }

}
