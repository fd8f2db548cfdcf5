/*
 * Carries no data of its own; only its class sets it apart from other TalradorFailureEvent
 * subclasses.
 */
package com.talrador.android.app.data.event;

public class UpdatePhoneNumberFailureEvent extends TalradorFailureEvent {
}
