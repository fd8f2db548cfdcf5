/*
 * Binds TripCardView's two text views and notification button as required views, and wires the
 * button's click to onNotificationButtonClick. A missing view or wrong type makes the lookup
 * throw. unbind clears the fields and removes the click listener.
 */
package com.talrador.android.app.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TripCardView_ViewBinding implements Unbinder {
  private TripCardView target;

  /**
   * Holds the button so that unbind can detach its click listener.
   */
  private View view2131297503;

  public TripCardView_ViewBinding(final TripCardView target, View source) {
    this.target = target;

    View view;
    target.mOriginTextView = Utils.findRequiredViewAsType(source, R.id.view_trip_card_origin_textview, "field 'mOriginTextView'", TextView.class);
    target.mDestinationTextView = Utils.findRequiredViewAsType(source, R.id.view_trip_card_destination_textview, "field 'mDestinationTextView'", TextView.class);
    // A single lookup serves both the button field and the click handler.
    view = Utils.findRequiredView(source, R.id.view_trip_card_notification_imagebutton, "field 'mNotificationImageButton' and method 'onNotificationButtonClick'");
    target.mNotificationImageButton = Utils.castView(view, R.id.view_trip_card_notification_imagebutton, "field 'mNotificationImageButton'", ImageButton.class);
    view2131297503 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onNotificationButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotificationButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    TripCardView target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginTextView = null;
    target.mDestinationTextView = null;
    target.mNotificationImageButton = null;

    // Detaching the listener stops the button from calling back into the card after unbinding.
    view2131297503.setOnClickListener(null);
    view2131297503 = null;
  }
}
