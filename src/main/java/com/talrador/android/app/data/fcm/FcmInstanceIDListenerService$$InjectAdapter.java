/*
 * Builds and fills FcmInstanceIDListenerService for Dagger. The attach method asks the linker for
 * the DataManager binding, getDependencies reports it as a members-injection dependency, and get
 * or injectMembers then copies its instance into the service's mDataManager field. The attach
 * method has to run first, since the held binding stays null until then.
 */
package com.talrador.android.app.data.fcm;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FcmInstanceIDListenerService$$InjectAdapter extends Binding<FcmInstanceIDListenerService> {
  private Binding<DataManager> mDataManager;

  public FcmInstanceIDListenerService$$InjectAdapter() {
    // The false marks it as not a singleton, so each get call builds a fresh service.
    super("com.talrador.android.app.data.fcm.FcmInstanceIDListenerService", "members/com.talrador.android.app.data.fcm.FcmInstanceIDListenerService", false, FcmInstanceIDListenerService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", FcmInstanceIDListenerService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
  }

  @Override
  public FcmInstanceIDListenerService get() {
    FcmInstanceIDListenerService result = new FcmInstanceIDListenerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FcmInstanceIDListenerService object) {
    // This is a direct field write, which compiles because mDataManager is protected and this
    // class shares the service's package.
    object.mDataManager = mDataManager.get();
  }
}
