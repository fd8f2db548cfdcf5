/*
 * Binds PromotionsDialogFragment's image, title and message views and routes send-button clicks to
 * onSendNowButtonClick through a debounced listener; unbind undoes this once.
 */
package com.talrador.android.app.controller.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class PromotionsDialogFragment_ViewBinding implements Unbinder {
  private PromotionsDialogFragment target;

  private View view2131296600;

  public PromotionsDialogFragment_ViewBinding(final PromotionsDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with the quoted field description if the id is absent or
    // the view has another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_promotions_imageview, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_promotions_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_promotions_message_textview, "field 'mMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_dialog_promotions_send_button, "method 'onSendNowButtonClick'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendNowButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled, which makes a second unbind throw.
    PromotionsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mMessageTextView = null;

    // Clearing the listener drops its reference to the fragment.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
