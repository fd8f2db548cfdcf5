package com.talrador.android.app.data.event;

/**
 * Carries no payload; the recipient's signature was saved.
 */
public class DeliverySignatureCreatedEvent extends TalradorEvent {
}
