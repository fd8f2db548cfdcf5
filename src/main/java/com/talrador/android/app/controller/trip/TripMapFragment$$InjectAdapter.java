/*
 * Builds TripMapFragment instances for Dagger and fills their injected fields. attach looks up the
 * DataManager binding and the member-injection binding of TalradorMapFragment, and getDependencies
 * reports both as member-injection dependencies. injectMembers sets mDataManager before handing
 * the object to the superclass binding. attach must run before get or injectMembers, because both
 * binding fields start as null.
 */
package com.talrador.android.app.controller.trip;

import com.talrador.android.app.controller.base.TalradorMapFragment;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for TripMapFragment. It supplies mDataManager and then runs TalradorMapFragment's
 * member injection.
 */
public final class TripMapFragment$$InjectAdapter
  extends Binding<TripMapFragment> {
	private Binding<DataManager> mDataManager;
	private Binding<TalradorMapFragment> supertype;

	public TripMapFragment$$InjectAdapter() {
		super("com.talrador.android.app.controller.trip.TripMapFragment", "members/com.talrador.android.app.controller.trip.TripMapFragment", NOT_SINGLETON, TripMapFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", TripMapFragment.class, getClass().getClassLoader());
		supertype = (Binding<TalradorMapFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorMapFragment", TripMapFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TripMapFragment get() {
		TripMapFragment result = new TripMapFragment();
		// Each call runs the no-argument constructor and then injects members, so every call
		// yields a new fragment, which matches the NOT_SINGLETON flag.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TripMapFragment object) {
		object.mDataManager = mDataManager.get();
		supertype.injectMembers(object);
	}

}
