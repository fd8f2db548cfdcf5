/*
 * Dagger binding that creates TalradorFragment instances and injects their fields. attach resolves
 * the analytics, data manager and BaseFragment members bindings. get and injectMembers depend on
 * attach having run, since until then those fields are null.
 */
package com.talrador.android.app.controller.base;

import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for TalradorFragment. It fills mMixpanelManager and mDataManager, then hands the
 * object to the BaseFragment members binding.
 */
public final class TalradorFragment$$InjectAdapter extends Binding<TalradorFragment> {
	private Binding<MixpanelAnalyticsManager> mMixpanelManager;
	private Binding<DataManager> mDataManager;
	private Binding<BaseFragment> supertype;

	public TalradorFragment$$InjectAdapter() {
		// The binding is not a singleton, so each get call constructs a new fragment.
		super("com.talrador.android.app.controller.base.TalradorFragment", "members/com.talrador.android.app.controller.base.TalradorFragment", false,
				TalradorFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mMixpanelManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager",
				TalradorFragment.class, getClass().getClassLoader());
		mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager",
				TalradorFragment.class, getClass().getClassLoader());
		// The members/ key means only BaseFragment's fields are injected into the same object, and
		// no separate parent is built.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.BaseFragment",
				TalradorFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Construction needs nothing injected, so every dependency goes into the members set.
		injectMembersBindings.add(mMixpanelManager);
		injectMembersBindings.add(mDataManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TalradorFragment get() {
		TalradorFragment result = new TalradorFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TalradorFragment object) {
		object.mMixpanelManager = mMixpanelManager.get();
		object.mDataManager = mDataManager.get();
		// This class's own fields are set before the parent's binding runs, and both are filled
		// before injectMembers returns.
		supertype.injectMembers(object);
	}
}
