package com.talrador.android.app.data.event;

/**
 * Marker type with no fields beyond those of TalradorFailureEvent.
 */
public class AcceptBidPaymentFailureEvent extends TalradorFailureEvent {
}
