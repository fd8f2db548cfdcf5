package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PackageDetailsFragment$$InjectAdapter extends Binding<PackageDetailsFragment> {
  private Binding<PhotoManager> mPhotoManager;
  private Binding<DataManager> mDataManager;
  private Binding<EditGigWizardFragment> supertype;

  public PackageDetailsFragment$$InjectAdapter() {
    // These key strings must match this class's full name. The "members/" key names its member
    // injection binding.
    super("com.talrador.android.app.controller.creategig.PackageDetailsFragment", "members/com.talrador.android.app.controller.creategig.PackageDetailsFragment", false, PackageDetailsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", PackageDetailsFragment.class, getClass().getClassLoader());
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", PackageDetailsFragment.class, getClass().getClassLoader());
    // The supertype binding injects EditGigWizardFragment's own fields, so base class dependencies
    // are filled too.
    supertype = (Binding<EditGigWizardFragment>) linker.requestBinding("members/com.talrador.android.app.controller.creategig.EditGigWizardFragment", PackageDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve injection dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPhotoManager);
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of {@code PackageDetailsFragment}, performing injection
   * on its fields.
   */
  @Override public PackageDetailsFragment get() {
    // Uses the public no-arg constructor, the same one newInstance uses.
    PackageDetailsFragment result = new PackageDetailsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Uses {@code members} to perform field and method injection on
   * {@code result} (and its supertypes).
   */
  @Override public void injectMembers(PackageDetailsFragment result) {
    // This class's fields are set first, then the base class fields through supertype.
    result.mPhotoManager = mPhotoManager.get();
    result.mDataManager = mDataManager.get();
    supertype.injectMembers(result);
  }
}
