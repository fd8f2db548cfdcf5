/*
 * Connects the two buttons of NoReferralCreditForYouFragment to its click methods through
 * debounced listeners. No fields are bound, so unbind only clears the target and the listeners.
 */
package com.talrador.android.app.controller.promotions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class NoReferralCreditForYouFragment_ViewBinding implements Unbinder {
  private NoReferralCreditForYouFragment target;

  private View view2131296840;

  private View view2131296841;

  public NoReferralCreditForYouFragment_ViewBinding(final NoReferralCreditForYouFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so both buttons
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.fragment_no_referral_credit_for_you_share_button, "method 'onInviteFriendsClick'");
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_no_referral_credit_for_you_done_button, "method 'onNoThanksImDoneClick'");
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoThanksImDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second call throws; there are no fragment fields to clear,
    // hence no local copy of target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
