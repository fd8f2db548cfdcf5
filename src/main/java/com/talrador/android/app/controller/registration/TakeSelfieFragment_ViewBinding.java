/*
 * Binds TakeSelfieFragment's avatar ImageView and routes clicks on the selfie container to
 * onSelfieContainerClicked; unbind undoes both and may run only once.
 */
package com.talrador.android.app.controller.registration;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TakeSelfieFragment_ViewBinding implements Unbinder {
  private TakeSelfieFragment target;

  /**
   * Held so unbind can clear the listener set here; the container itself has no field in the
   * fragment.
   */
  private View selfieContainerView;

  public TakeSelfieFragment_ViewBinding(final TakeSelfieFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_take_selfie_imageview, "field 'mAvatarImageButton'");
    target.mAvatarImageButton = Utils.castView(view, R.id.fragment_take_selfie_imageview, "field 'mAvatarImageButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_take_selfie_container, "method 'onSelfieContainerClicked'");
    selfieContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelfieContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TakeSelfieFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageButton = null;

    selfieContainerView.setOnClickListener(null);
    selfieContainerView = null;
  }
}
