package com.talrador.android.app.data.event;

/**
 * Address validation fail event
 */
public class AddressValidationFailureEvent {
}
