/*
 * A card showing a trip's origin and destination and a notification button whose icon reflects the
 * trip's alert state. Construction inflates the layout into the card, binds its views, and then
 * injects dependencies outside the layout editor. setTripView stores the trip and fills the views.
 * A tap on the button hands the stored trip to the listener, so taps do nothing until a trip has
 * been set.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.model.Trip;
import com.talrador.android.app.data.model.TripLocation;
import com.talrador.android.app.util.TalradorInjectionUtils;

import javax.inject.Inject;

public class TripCardView extends RelativeLayout {

    @Inject
    protected DataManager mDataManager;

    @BindView(R.id.view_trip_card_origin_textview)
    protected TextView mOriginTextView;

    @BindView(R.id.view_trip_card_destination_textview)
    protected TextView mDestinationTextView;

    @BindView(R.id.view_trip_card_notification_imagebutton)
    protected ImageButton mNotificationImageButton;

    private TripNotificationClickListener mTripClickListener;
    private Trip mTrip;

    public TripCardView(Context context) {
        this(context, null);
    }

    public TripCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Discards any padding that came from attributes or a style.
        setPadding(0, 0, 0, 0);
        init();
    }

    public interface TripNotificationClickListener {
        void onTripNotificationClick(Trip trip);
    }

    public void init() {

        // Inflating with this card as root attaches the layout's views to it, so binding can find
        // them by id. The views must be bound before setTripView.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_trip_card, this));

        if(!isInEditMode()){
            TalradorInjectionUtils.injectClass(getContext(), this);
        }
    }

    /**
     * The trip itself must be non-null. A null origin or destination shows empty text instead.
     */
    public void setTripView(Trip trip) {

        mTrip = trip;
        TripLocation origin = mTrip.getOrigin();

        TripLocation destination = mTrip.getDestination();
        boolean hasAlert = mTrip.isAlertEnabled();

        // trip origin text
        mOriginTextView.setText(origin != null ? origin.getCityStateZip() : "");

        // trip destination text
        mDestinationTextView.setText(destination != null ? destination.getCityStateZip() : "");

        // Shows the "on" icon when alerts are enabled and the "off" icon otherwise.
        setAlertButton(hasAlert);

    }

    public void setTripNotificationClickListener(TripNotificationClickListener listener) {
        mTripClickListener = listener;
    }

    @OnClick(R.id.view_trip_card_notification_imagebutton)
    protected void onNotificationButtonClick() {
        // Taps before any trip is set are ignored; after that, a listener must have been set.
        if (mTrip == null)
            return;
        mTripClickListener.onTripNotificationClick(mTrip);
    }

    private void setAlertButton(boolean hasAlert) {
        mNotificationImageButton.setImageResource(hasAlert ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
    }

}
