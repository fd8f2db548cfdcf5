package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.TalradorIntentService;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that may have @Inject members.
 * This binding is used automatically if the Injector supports member injections.
 */
public final class TalradorLocationService$$InjectAdapter extends Binding<TalradorLocationService> {

    /**
     * Filled by attach before injection.
     */
    private Binding<DataManager> mDataManager;
    private Binding<TalradorIntentService> supertype;

    public TalradorLocationService$$InjectAdapter() {
        // NOT_SINGLETON makes each get() construct a new service object. The "members/" key names
        // its field injection.
        super("com.talrador.android.app.controller.activegig.TalradorLocationService",
                "members/" + "com.talrador.android.app.controller.activegig.TalradorLocationService",
                NOT_SINGLETON, TalradorLocationService.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key is DataManager's fully qualified name and must match a provided binding.
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager",
                TalradorLocationService.class,
                getClass().getClassLoader());

        // The false flag lets TalradorIntentService have no injected fields of its own.
        supertype = (Binding<TalradorIntentService>) linker.requestBinding(
                "members/" + "com.talrador.android.app.controller.TalradorIntentService",
                TalradorLocationService.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings) {
        // Both bindings are listed for graph checks. injectedBindings stays empty because there is
        // no constructor injection.
        bindings.add(mDataManager);
        bindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(TalradorLocationService injectee) {
        // mDataManager has package access, which lets this same-package class set it. The
        // superclass fields are injected after it.
        injectee.mDataManager = mDataManager.get();
        supertype.injectMembers(injectee);
    }

    /**
     * Returns a newly-created {@link TalradorLocationService} with its members injected.
     */
    @Override
    public TalradorLocationService get() {
        // Uses the public no-arg constructor, which passes the worker name to the superclass.
        TalradorLocationService result = new TalradorLocationService();
        injectMembers(result);
        return result;
    }

}
