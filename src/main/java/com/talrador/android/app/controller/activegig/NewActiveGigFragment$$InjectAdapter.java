package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated Dagger module to the class members that have been
 * {@link javax.inject.Inject}-annotated. While it may be invoked to inject a {@code NewActiveGigFragment}'s
 * annotated members directly, it is implemented to delegate dependency injection to the
 * {@code NewActiveGigFragment}'s superclass binding. That binding should either inject
 * the superclass's dependencies directly, or delegate injection further.
 */
public final class NewActiveGigFragment$$InjectAdapter extends Binding<NewActiveGigFragment> {
	private Binding<DataManager> mDataManager;
	/** Use the binding for our superclass to handle that class's dependencies. */
	private Binding<TalradorFragment> supertype;

	/**
	 * The first key names the provided type and the second the members-injection key. false means
	 * the binding is not a singleton.
	 */
	public NewActiveGigFragment$$InjectAdapter() {
		super("com.talrador.android.app.controller.activegig.NewActiveGigFragment", "members/com.talrador.android.app.controller.activegig.NewActiveGigFragment", false,
		NewActiveGigFragment.class);
	}

	/** Retrieve and store bindings used to inject our members. */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>)
			linker.requestBinding("com.talrador.android.app.data.DataManager", NewActiveGigFragment.class, getClass().getClassLoader());
		// This is the superclass members binding. The extra flags let TalradorFragment's members be
		// injected even without injectable members of its own.
		supertype = (Binding<TalradorFragment>) linker
			.requestBinding("members/com.talrador.android.app.controller.base.TalradorFragment", NewActiveGigFragment.class, getClass().getClassLoader(), false, true);
	}

	/** Contribute our member bindings and the superclass binding to the members-injection set. */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	/** Inject our members, then let the superclass binding inject its own. */
	@Override
	public void injectMembers(NewActiveGigFragment object) {
		// Own members are set first, and then the superclass binding injects its fields.
		object.mDataManager = mDataManager.get();

		supertype.injectMembers(object);
	}

	@Override
	public NewActiveGigFragment get() {
		// The instance comes from the no-argument constructor without an arguments bundle. Only
		// newInstance sets the gig id.
		NewActiveGigFragment result = new NewActiveGigFragment();
		injectMembers(result);
		return result;
	}
}
