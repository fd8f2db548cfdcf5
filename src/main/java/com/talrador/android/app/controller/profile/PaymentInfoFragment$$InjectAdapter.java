/*
 * Supplies and fills PaymentInfoFragment for Dagger's object graph. attach looks up two bindings
 * through the linker: DataManager, and the members binding of TalradorFragment. getDependencies
 * reports both as member-injection dependencies. injectMembers sets mDataManager and then hands
 * the object to the superclass binding. attach must run before get or injectMembers, since both
 * binding fields stay null until then.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>{@link dagger.internal.Binding binding}</code> for the fields of
 * {@link com.talrador.android.app.controller.profile.PaymentInfoFragment PaymentInfoFragment }
 */
public final class PaymentInfoFragment$$InjectAdapter extends Binding<PaymentInfoFragment> {
    private Binding<DataManager> mDataManager;
    private Binding<TalradorFragment> supertype;

    public PaymentInfoFragment$$InjectAdapter() {
        // The false marks the binding as not a singleton, so each get() builds a new fragment.
        super("com.talrador.android.app.controller.profile.PaymentInfoFragment", "members/com.talrador.android.app.controller.profile.PaymentInfoFragment", false, PaymentInfoFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", PaymentInfoFragment.class, getClass().getClassLoader());
        // Requested by the members key so TalradorFragment's own injected fields are filled as well.
        supertype = (Binding<TalradorFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", PaymentInfoFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PaymentInfoFragment get() {
        PaymentInfoFragment result = new PaymentInfoFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PaymentInfoFragment object) {
        object.mDataManager = mDataManager.get();
        // This class's own field is set first, then the superclass's injected fields.
        supertype.injectMembers(object);
    }
}
