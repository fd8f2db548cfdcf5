/*
 * Dagger binding that builds and injects EditGigPickupLocationFragment. attach looks up the
 * DataManager binding and the member-injection binding of EditGigWizardFragment, and
 * getDependencies reports both as member-injection dependencies. get constructs the fragment and
 * runs injectMembers, which fills mDataManager and then hands the same object to the parent's
 * binding. attach must run before get or injectMembers, because both binding fields stay null
 * until then.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("all")
public final class EditGigPickupLocationFragment$$InjectAdapter extends Binding<EditGigPickupLocationFragment> {
	private Binding<DataManager> mDataManager;
	/**
	 * Member-injection binding of the parent class, so fields declared on EditGigWizardFragment
	 * are filled too.
	 */
	private Binding<EditGigWizardFragment> supertype;

	public EditGigPickupLocationFragment$$InjectAdapter() {
		super("com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment", "members/com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment", false, com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment.class, getClass().getClassLoader());
		// The trailing false, true arguments ask for a members-only binding, since only field
		// injection of the parent is needed, never construction.
		supertype = (Binding<EditGigWizardFragment>)linker.requestBinding("members/com.talrador.android.app.controller.creategig.EditGigWizardFragment", com.talrador.android.app.controller.creategig.EditGigPickupLocationFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public EditGigPickupLocationFragment get() {
		EditGigPickupLocationFragment result = new EditGigPickupLocationFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EditGigPickupLocationFragment object) {
		object.mDataManager = mDataManager.get();
		// Own field first, then the parent's fields, on the same instance.
		supertype.injectMembers(object);
	}

}
