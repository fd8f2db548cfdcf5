/*
 * Fills the injected fields of StackPinGigsFragment for Dagger. attach looks up the DataManager
 * binding and the TalradorFragment members binding from the linker, and getDependencies reports
 * both as members dependencies. get and injectMembers then use them to fill a fragment. attach
 * must run before get or injectMembers, since both binding fields stay null until it does.
 */
package com.talrador.android.app.controller.home.stackpin;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} to inject the members of a {@link StackPinGigsFragment}.
 *
 */
public final class StackPinGigsFragment$$InjectAdapter extends Binding<StackPinGigsFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<TalradorFragment> supertype;

	/** Constructor. */
	public StackPinGigsFragment$$InjectAdapter() {
		// The first key lets the graph provide the fragment itself and the second names its
		// members injection. false marks the binding as not a singleton, so each get builds a new
		// fragment.
		super("com.talrador.android.app.controller.home.stackpin.StackPinGigsFragment",
				"members/com.talrador.android.app.controller.home.stackpin.StackPinGigsFragment",
				false, StackPinGigsFragment.class);
	}

	@Override
	public void attach(final Linker linker) {
		mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager",
				StackPinGigsFragment.class, getClass().getClassLoader());
		supertype = (Binding<TalradorFragment>)linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment",
				StackPinGigsFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public StackPinGigsFragment get() {
		final StackPinGigsFragment result = new StackPinGigsFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(final StackPinGigsFragment object) {
		// This class's own field is set first. Then the supertype binding fills the injected
		// members of TalradorFragment.
		object.mDataManager = mDataManager.get();
		supertype.injectMembers(object);
	}

}
