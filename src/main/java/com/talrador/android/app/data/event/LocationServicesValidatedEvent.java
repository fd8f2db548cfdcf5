package com.talrador.android.app.data.event;

/**
 * Indicates location services are available to the user.
 */
public class LocationServicesValidatedEvent extends TalradorEvent {
}
