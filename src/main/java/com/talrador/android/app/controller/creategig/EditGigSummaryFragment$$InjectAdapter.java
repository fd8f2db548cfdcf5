package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.branch.referral.Branch;

import java.util.Set;

/**
 * Injects the members of {@link EditGigSummaryFragment}
 */
public final class EditGigSummaryFragment$$InjectAdapter extends Binding<EditGigSummaryFragment> {

    private Binding<DataManager> mDataManager;
    private Binding<Branch> mBranch;
    private Binding<EditGigWizardFragment> supertype;

    public EditGigSummaryFragment$$InjectAdapter() {
        // The third argument, false, makes this binding not a singleton, so each get() builds a
        // new fragment.
        super("com.talrador.android.app.controller.creategig.EditGigSummaryFragment",
                "members/com.talrador.android.app.controller.creategig.EditGigSummaryFragment", false,
                EditGigSummaryFragment.class);
    }

    /**
     * Links members to DI bindings
     *
     * @param linker {@link Linker}
     */
    @Override
    public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager",
                EditGigSummaryFragment.class, getClass().getClassLoader());
        mBranch = (Binding<Branch>) linker.requestBinding("io.branch.referral.Branch",
                EditGigSummaryFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the parent's members injector rather than a provider of the
        // parent type.
        supertype = (Binding<EditGigWizardFragment>) linker.requestBinding(
                "members/com.talrador.android.app.controller.creategig.EditGigWizardFragment",
                EditGigSummaryFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Collects the member dependencies
     *
     * @param getBindings {@link Set} of {@link Binding}s
     * @param injectMembersBindings {@link Set} of {@link Binding}s to inject members to
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // With no constructor injection, every dependency goes into the members set and none into
        // getBindings.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mBranch);
        injectMembersBindings.add(supertype);
    }

    /**
     * Method to create instance of {@link EditGigSummaryFragment}
     *
     * @return {@link EditGigSummaryFragment}
     */
    @Override
    public EditGigSummaryFragment get() {
        EditGigSummaryFragment result = new EditGigSummaryFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the bound members into {@code editGigSummaryFragment}.
     *
     * @param editGigSummaryFragment {@link EditGigSummaryFragment}
     */
    @Override
    public void injectMembers(EditGigSummaryFragment editGigSummaryFragment) {
        editGigSummaryFragment.mDataManager = mDataManager.get();
        editGigSummaryFragment.mBranch = mBranch.get();
        // The parent's fields are injected after this class's own fields, all before the fragment
        // is returned or used.
        supertype.injectMembers(editGigSummaryFragment);
    }
}
