/*
 * Dagger binding that fills in the injected fields of RegistrationActivity. attach asks the Linker
 * for bindings to DataManager, PhotoManager and the members binding of TalradorWizardActivity.
 * getDependencies reports all three as member-injection dependencies, and injectMembers copies
 * values from them into the activity. attach must run before injectMembers, because the three
 * binding fields stay null until it does.
 */
package com.talrador.android.app.controller.registration;

import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegistrationActivity$$InjectAdapter extends Binding<RegistrationActivity> {
  private Binding<DataManager> mDataManager;
  private Binding<PhotoManager> mPhotoManager;
  private Binding<TalradorWizardActivity> supertype;

  public RegistrationActivity$$InjectAdapter() {
    // The null provide key means this binding only injects members into an existing activity and
    // never constructs one; it is not a singleton.
    super(null, "members/com.talrador.android.app.controller.registration.RegistrationActivity", false, com.talrador.android.app.controller.registration.RegistrationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", com.talrador.android.app.controller.registration.RegistrationActivity.class, getClass().getClassLoader());
    mPhotoManager = (Binding<PhotoManager>) linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", com.talrador.android.app.controller.registration.RegistrationActivity.class, getClass().getClassLoader());
    // The trailing flags let the base-class members binding resolve even if TalradorWizardActivity
    // declares no injected fields of its own.
    supertype = (Binding<TalradorWizardActivity>) linker.requestBinding("members/com.talrador.android.app.controller.base.TalradorWizardActivity", com.talrador.android.app.controller.registration.RegistrationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mPhotoManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.talrador.android.app.controller.registration.RegistrationActivity object) {
    object.mDataManager = mDataManager.get();
    object.mPhotoManager = mPhotoManager.get();
    // The subclass fields are set first, then the superclass binding fills the fields declared in
    // TalradorWizardActivity.
    supertype.injectMembers(object);
  }

}
