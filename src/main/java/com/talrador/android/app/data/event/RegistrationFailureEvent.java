/*
 * Failure event carrying one message string; the field is final, so the message cannot change
 * after construction.
 */
package com.talrador.android.app.data.event;

public class RegistrationFailureEvent extends TalradorFailureEvent {
    private final String mMessage;

    public RegistrationFailureEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
