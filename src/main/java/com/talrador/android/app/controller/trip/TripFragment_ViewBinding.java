/*
 * Connects the inflated trip layout to TripFragment. The constructor looks up each view by id,
 * stores it in the matching fragment field, and attaches debounced click listeners that call
 * onOriginClick, onDestinationClick and onManageNotificationClick. unbind reverses this by nulling
 * the fields and removing the listeners, and it may run only once. The three clicked-view fields
 * exist so unbind can detach those listeners.
 */
package com.talrador.android.app.controller.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class TripFragment_ViewBinding implements Unbinder {

  private TripFragment target;

  private View originClickedView;

  private View destinationClickedView;

  private View manageNotificationClickedView;

  public TripFragment_ViewBinding(final TripFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // the message, so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.fragment_trip_origin_textview, "field 'mOriginTextView' and method 'onOriginClick'");
    target.mOriginTextView = Utils.castView(view, R.id.fragment_trip_origin_textview, "field 'mOriginTextView'", TextView.class);
    originClickedView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_trip_destination_textview, "field 'mDestinationTextView' and method 'onDestinationClick'");
    target.mDestinationTextView = Utils.castView(view, R.id.fragment_trip_destination_textview, "field 'mDestinationTextView'", TextView.class);
    destinationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestinationClick();
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.mTripEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_trip_empty_linearlayout, "field 'mTripEmptyLinearLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_trip_recent_routes_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecentRoutesLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_trip_recent_routes_linearlayout, "field 'mRecentRoutesLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_trip_manage_notification_button, "field 'mManageNotificationButton' and method 'onManageNotificationClick'");
    target.mManageNotificationButton = Utils.castView(view, R.id.fragment_trip_manage_notification_button, "field 'mManageNotificationButton'", Button.class);
    manageNotificationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageNotificationClick();
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fragment_trip_root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TripFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginTextView = null;
    target.mDestinationTextView = null;
    target.mTripEmptyLinearLayout = null;
    target.mRecyclerView = null;
    target.mRecentRoutesLinearLayout = null;
    target.mManageNotificationButton = null;
    target.mRoot = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes, which capture target.
    originClickedView.setOnClickListener(null);
    originClickedView = null;
    destinationClickedView.setOnClickListener(null);
    destinationClickedView = null;
    manageNotificationClickedView.setOnClickListener(null);
    manageNotificationClickedView = null;
  }
}
