package com.talrador.android.app.view;

import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.photo.PhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation that returns the injectable values for
 * {@code com.talrador.android.app.view.GigSummaryView}.
 * Injects the annotated fields of an existing GigSummaryView.
 */
public final class GigSummaryView$$InjectAdapter extends Binding<GigSummaryView> {
  private Binding<PhotoManager> mPhotoManager;
  private Binding<DataManager> mDataManager;

  /**
   * Creates a new {@code javax.inject.Provider} for {@link com.talrador.android.app.view.GigSummaryView}.
   */
  public GigSummaryView$$InjectAdapter() {
    // No provide key is passed, so this binding only injects fields of existing views.
    // NOT_SINGLETON means nothing is cached between requests.
    super(null, "members/com.talrador.android.app.view.GigSummaryView", NOT_SINGLETON, GigSummaryView.class);
    }

  /**
   * Requests the {@link dagger.internal.Binding} objects
   * for the injectable fields.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Binding the field to PhotoManager.
    mPhotoManager = (Binding<PhotoManager>)linker.requestBinding("com.talrador.android.app.data.photo.PhotoManager", GigSummaryView.class, getClass().getClassLoader());
    // Binding the field to DataManager.
    mDataManager = (Binding<DataManager>)linker.requestBinding("com.talrador.android.app.data.DataManager", GigSummaryView.class, getClass().getClassLoader());
    }

  /**
   * Adds the bindings this adapter depends on.
   *
   * @param getBindings The bindings needed to provide an instance.
   * @param injectMembersBindings The bindings needed to inject the members.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Adding the dependencies to be injected.
    injectMembersBindings.add(mPhotoManager);
    // Both bindings are member-injection dependencies only; neither is needed to construct a view.
    injectMembersBindings.add(mDataManager);
  }

  /**
   * Injects the dependencies in the caller.
   * @param object "this" instance of {@link GigSummaryView} in our case.
   */
  @Override
  public void injectMembers(GigSummaryView object) {
    // attach must have run first; otherwise these binding fields are still null when get() is
    // called.
    object.mPhotoManager = mPhotoManager.get();
    object.mDataManager = mDataManager.get();
  }
}
