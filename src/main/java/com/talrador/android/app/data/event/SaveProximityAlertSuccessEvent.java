/*
 * Carries no data of its own; only its class sets it apart from other TalradorEvent subclasses.
 */
package com.talrador.android.app.data.event;

public class SaveProximityAlertSuccessEvent extends TalradorEvent {
}
