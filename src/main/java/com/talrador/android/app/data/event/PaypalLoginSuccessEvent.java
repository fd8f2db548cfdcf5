package com.talrador.android.app.data.event;

/**
 * Notifies that the Access token for PayPal has been retrieved successfully.
 */

public class PaypalLoginSuccessEvent extends TalradorEvent {
}
