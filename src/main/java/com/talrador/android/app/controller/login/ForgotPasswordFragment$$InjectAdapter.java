/*
 * Fills the injected fields of ForgotPasswordFragment for Dagger. attach fetches the DataManager
 * binding and the TalradorFragment members binding from the linker, and getDependencies lists both
 * for members injection. injectMembers sets mDataManager and then lets the supertype binding fill
 * the base class's fields. attach has to run before get or injectMembers, because both binding
 * fields are null until then.
 */
package com.talrador.android.app.controller.login;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} to inject the members of a {@link ForgotPasswordFragment}.
 *
 */
public final class ForgotPasswordFragment$$InjectAdapter extends Binding<ForgotPasswordFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<TalradorFragment> supertype;

	/** Constructor. */
	public ForgotPasswordFragment$$InjectAdapter() {
		// The provide key and the members key both name ForgotPasswordFragment. false marks the
		// binding as not a singleton, so every get returns a fresh fragment.
		super("com.talrador.android.app.controller.login.ForgotPasswordFragment",
				"members/com.talrador.android.app.controller.login.ForgotPasswordFragment",
				false, ForgotPasswordFragment.class);
	}

	@Override
	public void attach(final Linker linker) {
		mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager",
				ForgotPasswordFragment.class, getClass().getClassLoader());
		supertype = (Binding<TalradorFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
				ForgotPasswordFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ForgotPasswordFragment get() {
		final ForgotPasswordFragment result = new ForgotPasswordFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(final ForgotPasswordFragment object) {
		object.mDataManager = mDataManager.get();
		supertype.injectMembers(object);
	}

}
