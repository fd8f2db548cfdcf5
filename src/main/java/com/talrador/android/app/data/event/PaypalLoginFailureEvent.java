package com.talrador.android.app.data.event;

/**
 * Notifies the failure to retrieve the Access token for PayPal.
 */

public class PaypalLoginFailureEvent extends TalradorFailureEvent {
}
