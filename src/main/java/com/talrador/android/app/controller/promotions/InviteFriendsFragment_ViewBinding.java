/*
 * Wires InviteFriendsFragment to its layout: the constructor looks up the required views, assigns
 * the fragment's bound fields and attaches debounced click listeners that call
 * onInviteFriendsClick and onDoneClick. unbind reverses all of it and may run only once.
 */
package com.talrador.android.app.controller.promotions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.talrador.android.app.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  private InviteFriendsFragment target;

  private View view2131296717;

  private View view2131296719;

  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.mLinkTextView = Utils.findRequiredViewAsType(source, R.id.fragment_invite_friends_link_textview, "field 'mLinkTextView'", TextView.class);
    // One lookup serves both the mShareButton field and its click handler, and the description
    // names both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.fragment_invite_friends_share_button, "field 'mShareButton' and method 'onInviteFriendsClick'");
    target.mShareButton = Utils.castView(view, R.id.fragment_invite_friends_share_button, "field 'mShareButton'", Button.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsClick();
      }
    });
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'mBottomSheet'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_invite_friends_done_button, "method 'onDoneClick'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsFragment target = this.target;
    // A second unbind fails here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkTextView = null;
    target.mShareButton = null;
    target.mBottomSheet = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer reach
    // it after unbinding.
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
  }
}
