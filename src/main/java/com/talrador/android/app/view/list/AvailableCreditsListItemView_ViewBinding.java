/*
 * Wires an AvailableCreditsListItemView to its layout. It finds the credits text view and three
 * buttons by id, stores each button in a field and sets a DebouncingOnClickListener that calls the
 * target's matching click method. unbind reverses this by clearing the text view field, removing
 * each button's click listener and dropping the stored buttons. It may run only once.
 */
package com.talrador.android.app.view.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class AvailableCreditsListItemView_ViewBinding implements Unbinder {
  private AvailableCreditsListItemView target;

  /**
   * Holds the info button so unbind can remove its click listener. The next two fields do the same
   * for the invite-friends and promo-code buttons.
   */
  private View view2131297031;

  private View view2131297032;

  private View view2131297030;

  public AvailableCreditsListItemView_ViewBinding(final AvailableCreditsListItemView target,
      View source) {
    this.target = target;

    // One local is reused for every button lookup, and each result is copied into its own field
    // before the local is overwritten.
    View view;
    target.mCreditsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_available_credits_account_credits_textview, "field 'mCreditsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_available_credits_info_button, "method 'onQuestionClick'");
    view2131297031 = view;
    // DebouncingOnClickListener calls doClick, which invokes the target's method, and drops clicks
    // that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_available_credits_invite_friends_button, "method 'onInviteFriendsClick'");
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_available_credits_enter_promo_code_button, "method 'onEnterPromoCodeClick'");
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterPromoCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AvailableCreditsListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditsTextView = null;

    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
