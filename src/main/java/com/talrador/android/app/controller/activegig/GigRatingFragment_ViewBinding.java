/*
 * Binds the rating screen's widgets from an inflated layout into GigRatingFragment's fields and
 * routes its events back into the fragment. Every edit of the review text calls
 * onReviewEditTextChanged, and the submit, no-thanks and let-us-know buttons call
 * deliveryConfirmationSubmitButtonClicked, onLaterClick and onLetUsKnowClick. The constructor does
 * all lookups and wiring at once. unbind undoes them and can succeed only once per instance,
 * because the first call clears the target.
 */
package com.talrador.android.app.controller.activegig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;
import com.talrador.android.app.view.BadgedAvatarView;

public class GigRatingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is what marks the bindings as cleared.
   */
  private GigRatingFragment target;

  /**
   * Views that received a listener are kept so unbind can detach exactly those listeners.
   */
  private View view2131296714;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view2131296714TextWatcher;

  private View view2131296715;

  private View view2131296711;

  private View view2131296708;

  public GigRatingFragment_ViewBinding(final GigRatingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout or the view has another type, so a layout mismatch fails at bind time rather than as
    // a later null.
    target.mBadgedAvatarView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_avatar_imageview, "field 'mBadgedAvatarView'", BadgedAvatarView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_name_textview, "field 'mNameTextView'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_ratingbar, "field 'mRatingBar'", RatingBar.class);
    // The review box is found once and used for both the field and the watcher, so the cast and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.fragment_gig_rating_review_edittext, "field 'mReviewEditText' and method 'onReviewEditTextChanged'");
    target.mReviewEditText = Utils.castView(view, R.id.fragment_gig_rating_review_edittext, "field 'mReviewEditText'", EditText.class);
    view2131296714 = view;
    view2131296714TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every change, such as each typed or deleted character; the other two callbacks
        // are left empty.
        target.onReviewEditTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296714TextWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_gig_rating_submit_button, "field 'mSubmitButton' and method 'deliveryConfirmationSubmitButtonClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.fragment_gig_rating_submit_button, "field 'mSubmitButton'", Button.class);
    view2131296715 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first has been
    // handled, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryConfirmationSubmitButtonClicked();
      }
    });
    target.mRemainingCharsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_gig_rating_remaining_chars_textview, "field 'mRemainingCharsTextView'", TextView.class);
    // These two buttons are found only for their click handlers; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.fragment_gig_rating_no_thanks_button, "method 'onLaterClick'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_gig_rating_letusknow_button, "method 'onLetUsKnowClick'");
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLetUsKnowClick();
      }
    });
  }

  @Override
  public void unbind() {
    GigRatingFragment target = this.target;
    // A second unbind throws here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgedAvatarView = null;
    target.mNameTextView = null;
    target.mRatingBar = null;
    target.mReviewEditText = null;
    target.mSubmitButton = null;
    target.mRemainingCharsTextView = null;

    ((TextView) view2131296714).removeTextChangedListener(view2131296714TextWatcher);
    view2131296714TextWatcher = null;
    view2131296714 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
