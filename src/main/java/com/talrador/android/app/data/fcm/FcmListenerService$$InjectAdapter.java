/*
 * Builds and fills FcmListenerService for Dagger. The attach method resolves the DataManager
 * binding through the linker, getDependencies lists it for members injection, and get creates a
 * service and fills it through injectMembers. The attach method must run before get or
 * injectMembers, because the held binding is null until then.
 */
package com.talrador.android.app.data.fcm;

import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FcmListenerService$$InjectAdapter extends Binding<FcmListenerService> {
  private Binding<DataManager> mDataManager;

  public FcmListenerService$$InjectAdapter() {
    // The false marks it as not a singleton, so each get call creates a new service.
    super("com.talrador.android.app.data.fcm.FcmListenerService", "members/com.talrador.android.app.data.fcm.FcmListenerService", false, FcmListenerService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", FcmListenerService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
  }

  @Override
  public FcmListenerService get() {
    FcmListenerService result = new FcmListenerService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FcmListenerService object) {
    // Each injection asks the DataManager binding again, so the service receives whatever instance
    // that binding provides.
    object.mDataManager = mDataManager.get();
  }
}
