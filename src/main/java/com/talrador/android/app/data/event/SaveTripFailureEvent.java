package com.talrador.android.app.data.event;

/**
 * Carries no data and extends TalradorEvent, not the failure event base.
 */
public class SaveTripFailureEvent extends TalradorEvent {
}
