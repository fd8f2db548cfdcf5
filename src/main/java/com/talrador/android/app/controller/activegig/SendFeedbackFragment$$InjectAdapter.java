/*
 * Dagger binding that builds a SendFeedbackFragment and fills its two @Inject fields. The linker
 * first calls attach to resolve the PreferenceStore, MixpanelAnalyticsManager and parent members
 * bindings. get and injectMembers read from those bindings, so neither may run before attach. The
 * parent class's fields are injected through the supertype binding after this class's own.
 */
package com.talrador.android.app.controller.activegig;

import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.preferences.PreferenceStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SendFeedbackFragment$$InjectAdapter extends Binding<SendFeedbackFragment> {
	private Binding<PreferenceStore> mSharedPreference;
	private Binding<MixpanelAnalyticsManager> mMixpanelAnalyticsManager;
	private Binding<TalradorDialogFragment> supertype;

	public SendFeedbackFragment$$InjectAdapter() {
		// The first key provides instances and the members/ key covers field injection only. false
		// marks the binding as not a singleton, so each get returns a new fragment.
		super("com.talrador.android.app.controller.activegig.SendFeedbackFragment", "members/com.talrador.android.app.controller.activegig.SendFeedbackFragment", false,
				SendFeedbackFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mSharedPreference = (Binding<PreferenceStore>) linker.requestBinding("com.talrador.android.app.data.preferences.PreferenceStore",
				SendFeedbackFragment.class, getClass().getClassLoader());
		mMixpanelAnalyticsManager = (Binding<MixpanelAnalyticsManager>) linker.requestBinding("com.talrador.android.app.data.analytics.MixpanelAnalyticsManager",
				SendFeedbackFragment.class, getClass().getClassLoader());
		// Requested by its members/ key, so only TalradorDialogFragment's fields are injected into
		// the same object and no parent instance is constructed.
		supertype = (Binding<TalradorDialogFragment>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorDialogFragment",
				SendFeedbackFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only injectMembersBindings is filled because get uses the no-argument constructor, which
		// needs no bindings.
		injectMembersBindings.add(mSharedPreference);
		injectMembersBindings.add(mMixpanelAnalyticsManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SendFeedbackFragment get() {
		SendFeedbackFragment result = new SendFeedbackFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SendFeedbackFragment object) {
		object.mSharedPreference = mSharedPreference.get();
		object.mMixpanelAnalyticsManager = mMixpanelAnalyticsManager.get();
		supertype.injectMembers(object);
	}
}
