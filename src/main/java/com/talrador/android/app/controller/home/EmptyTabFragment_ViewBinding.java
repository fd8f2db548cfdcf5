/*
 * Connects an EmptyTabFragment to its inflated layout. The constructor puts the image view and the
 * title and message text views into the fragment's fields, and attaches click listeners to the
 * signup and login buttons that call onSignupClick and onLoginClick on the fragment. The two
 * button views are kept in fields so that unbind can remove their listeners later. unbind also
 * nulls the fragment's view fields, and it may run only once.
 */
package com.talrador.android.app.controller.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class EmptyTabFragment_ViewBinding implements Unbinder {
  private EmptyTabFragment target;

  private View view2131296640;

  private View view2131296639;

  public EmptyTabFragment_ViewBinding(final EmptyTabFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is not found under source, so the layout must contain all
    // five ids bound here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_empty_tab_imageview, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_empty_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.fragment_empty_message_textview, "field 'mMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_empty_tab_signup_button, "method 'onSignupClick'");
    view2131296640 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onSignupClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_empty_tab_login_button, "method 'onLoginClick'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmptyTabFragment target = this.target;
    // A second unbind finds the target already cleared and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mMessageTextView = null;

    // Removing the listener stops the view's anonymous listener from keeping the fragment
    // reachable after unbind.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
  }
}
