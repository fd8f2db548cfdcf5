package com.talrador.android.app.data.event;

/**
 * Carries no payload; the delivery notes were saved.
 */
public class DeliveryNotesCreatedEvent extends TalradorEvent {
}
