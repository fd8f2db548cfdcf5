/*
 * Fills EditGigActivity's injected fields through Dagger's runtime linker. attach resolves
 * bindings for the data manager, the photo manager and the superclass's members; getDependencies
 * reports all three to the linker, and injectMembers copies the two instances into the activity
 * before delegating to the superclass binding. attach must run before injectMembers, because the
 * binding fields are null until then.
 */
package com.talrador.android.app.controller.creategig;

import com.talrador.android.app.controller.base.TalradorWizardActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binds the objects necessary to be injected by Dagger.
 */
public final class EditGigActivity$$InjectAdapter extends Binding<EditGigActivity> {

    private Binding<DataManager> mDataManager;
    private Binding<PhotoManager> mPhotoManager;
    private Binding<TalradorWizardActivity> supertype;

    public EditGigActivity$$InjectAdapter() {
        // The null provide key and "members/" key make this a members-only binding that fills an
        // existing activity rather than creating one; false means not a singleton.
        super(null, "members/com.talrador.android.app.controller.creategig.EditGigActivity", false,
                EditGigActivity.class);
    }

    @Override public void attach(Linker linker) {
        mDataManager = (Binding<DataManager>) linker.requestBinding(
                "com.talrador.android.app.data.DataManager",
                EditGigActivity.class, getClass().getClassLoader());

        mPhotoManager = (Binding<PhotoManager>) linker.requestBinding(
                "com.talrador.android.app.data.photo.PhotoManager",
                EditGigActivity.class, getClass().getClassLoader());

        // Requesting the TalradorWizardActivity members binding lets the superclass's own injected
        // fields be filled as well.
        supertype = (Binding<TalradorWizardActivity>) linker.requestBinding(
                "members/com.talrador.android.app.controller.base.TalradorWizardActivity",
                EditGigActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set, since each is used only to fill fields.
        injectMembersBindings.add(mDataManager);
        injectMembersBindings.add(mPhotoManager);
        injectMembersBindings.add(supertype);
    }

    @Override public void injectMembers(EditGigActivity object) {
        object.mDataManager = mDataManager.get();
        object.mPhotoManager = mPhotoManager.get();
        // The superclass's injected fields are filled after this class's own two.
        supertype.injectMembers(object);
    }

}
