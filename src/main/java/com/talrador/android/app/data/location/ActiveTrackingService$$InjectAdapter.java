/*
 * Dagger binding that builds ActiveTrackingService and fills its injected DataManager and
 * GoogleApiClient fields. attach resolves both bindings by key through the Linker, and
 * getDependencies reports them as member-injection needs. get runs the no-argument constructor and
 * then injectMembers.
 */
package com.talrador.android.app.data.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.talrador.android.app.data.DataManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActiveTrackingService$$InjectAdapter extends Binding<ActiveTrackingService> {
  private Binding<DataManager> mDataManager;
  private Binding<GoogleApiClient> mGoogleApiClient;

  public ActiveTrackingService$$InjectAdapter() {
    super("com.talrador.android.app.data.location.ActiveTrackingService", "members/com.talrador.android.app.data.location.ActiveTrackingService", false, ActiveTrackingService.class);
  }

  @Override
  public void attach(Linker linker) {
    mDataManager = (Binding<DataManager>) linker.requestBinding("com.talrador.android.app.data.DataManager", ActiveTrackingService.class, getClass().getClassLoader());
    mGoogleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", ActiveTrackingService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDataManager);
    injectMembersBindings.add(mGoogleApiClient);
  }

  @Override
  public ActiveTrackingService get() {
    ActiveTrackingService result = new ActiveTrackingService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActiveTrackingService object) {
    // Assigns the fields directly, so they must stay visible to this same-package class.
    object.mDataManager = mDataManager.get();
    object.mGoogleApiClient = mGoogleApiClient.get();
  }
}
