package com.talrador.android.app.data.event;

/**
 * Extends TalradorEvent rather than TalradorFailureEvent and carries no error details.
 */
public class SaveProximityAlertFailureEvent extends TalradorEvent {
}
