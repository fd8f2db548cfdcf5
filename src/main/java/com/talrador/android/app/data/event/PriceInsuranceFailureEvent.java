package com.talrador.android.app.data.event;

/**
 * The event indicating the insurance price has failed to be retrieved.
 */
public class PriceInsuranceFailureEvent extends TalradorFailureEvent {
}
