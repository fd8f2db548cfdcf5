/*
 * Dagger binding that builds and fills a CurrentProfileFragment. attach looks up one binding for
 * each injected field and one members binding for ProfileFragment. getDependencies reports these
 * bindings to the graph. injectMembers copies each field's value into the fragment, then hands the
 * same object to the supertype binding so the parent's fields are filled too. attach must run
 * before get or injectMembers, since those read the bindings it stores.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.GoogleAnalyticsManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.branch.referral.Branch;

import java.util.Set;

/**
 * A Dagger injector for the CurrentProfileFragment.
 */
public final class CurrentProfileFragment$$InjectAdapter extends Binding<CurrentProfileFragment> {
  private Binding<DataManager> mDataManager;
  private Binding<PhotoManager> mPhotoManager;
  private Binding<Branch> mBranch;
  private Binding<GoogleAnalyticsManager> mGoogleAnalyticsManager;
  private Binding<ProfileFragment> supertype;

  /**
   * The arguments are the provide key, the members key, false for the singleton flag, and the
   * class that requires the binding.
   */
  public CurrentProfileFragment$$InjectAdapter() {
    super("com.talrador.android.app.controller.profile.CurrentProfileFragment", "members/com" +
        ".talrador.android.app.controller.profile.CurrentProfileFragment", false,
        CurrentProfileFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup is keyed by the fully qualified type name and records CurrentProfileFragment as
    // the requester. The raw result is cast to the typed field, which is why the method suppresses
    // unchecked warnings.
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data" +
            ".DataManager",
        CurrentProfileFragment.class, getClass().getClassLoader());
    mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data" +
            ".photo.PhotoManager",
        CurrentProfileFragment.class, getClass().getClassLoader());
    mBranch = (Binding<Branch>) linker.requestBinding("io.branch.referral.Branch",
        CurrentProfileFragment.class, getClass().getClassLoader());
    mGoogleAnalyticsManager = (Binding<GoogleAnalyticsManager>) linker.requestBinding(
        "com.talrador.android.app.data.analytics.GoogleAnalyticsManager", CurrentProfileFragment
            .class, getClass().getClassLoader());
    // Unlike the field lookups, this one uses the "members/" key and the longer overload. It
    // resolves the injector for ProfileFragment's own fields rather than a provider of instances.
    supertype = (Binding<ProfileFragment>) linker.requestBinding("members/com.talrador.android" +
        ".app.controller.profile.ProfileFragment", CurrentProfileFragment.class, getClass()
        .getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into injectMembersBindings and none into getBindings. The fragment is
    // built with its no-argument constructor, so only its fields have dependencies.
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mPhotoManager);
    injectMembersBindings.add(mBranch);
    injectMembersBindings.add(mGoogleAnalyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CurrentProfileFragment get() {
    // A plain constructor call followed by field injection, so the instance is fully populated
    // before it is returned.
    CurrentProfileFragment result = new CurrentProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CurrentProfileFragment object) {
    object.mDataManager = mDataManager.get();
    object.mPhotoManager = mPhotoManager.get();
    object.mBranch = mBranch.get();
    object.mGoogleAnalyticsManager = mGoogleAnalyticsManager.get();
    // The supertype runs last, on the same object, after this class's four fields are set.
    supertype.injectMembers(object);
  }
}
