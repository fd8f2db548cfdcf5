package com.talrador.android.app.controller.promotions;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection binding for RedeemCodeFragment. It fills mDataManager, then hands off to
 * TalradorFragment's members binding for the inherited fields.
 */
public final class RedeemCodeFragment$$InjectAdapter extends Binding<RedeemCodeFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    public RedeemCodeFragment$$InjectAdapter() {
        super("com.talrador.android.app.controller.promotions.RedeemCodeFragment", "members/com.talrador.android.app.controller.promotions.RedeemCodeFragment", false, RedeemCodeFragment.class);
    }

    public void attach(Linker linker) {
        // Bindings are looked up by fully qualified class name. The "members/" prefix asks for
        // field injection of TalradorFragment rather than construction.
        this.mDataManager = (Binding) linker.requestBinding("com.talrador.android.app.data.DataManager", RedeemCodeFragment.class, getClass().getClassLoader());
        this.supertype = (Binding) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", RedeemCodeFragment.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> set) {
        set.add(this.mDataManager);
        set.add(this.supertype);
    }

    public RedeemCodeFragment get() {
        RedeemCodeFragment result = new RedeemCodeFragment();
        injectMembers(result);
        return result;
    }

    /**
     * This class's own field is set first, then the superclass fields.
     */
    public void injectMembers(RedeemCodeFragment object) {
        object.mDataManager = (DataManager) this.mDataManager.get();
        this.supertype.injectMembers(object);
    }
}
